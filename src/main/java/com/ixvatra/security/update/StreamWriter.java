/*
 * Sink for the small index downloads made by UpdateCheck: each chunk goes to the cache file, and
 * unlike DataStreamWriter no progress is tracked.
 */
package com.ixvatra.security.update;

import java.io.FileOutputStream;
import java.io.IOException;

class StreamWriter  implements DataWriter {
	final UpdateCheck owner;
    final FileOutputStream stream;
    
    StreamWriter(UpdateCheck owner, FileOutputStream stream)
    {
        this.owner = owner;
        this.stream = stream;
    }
    
    /// this function MUST be *bullet proof* at error conditions.
    @Override
    public int write(byte[] buf, int len)
    {
        int ret = 0;
        try {
            stream.write(buf, 0, len);
        } 
        catch (IOException e1){
            return 6;
        }
        
        // Cancellation is checked after the write, so 2 is returned even though the chunk has
        // already reached the file.
        if (owner.isCancelled())
            ret = 2;
        
        return ret;
    }
}
