package com.alterel.sdk.cmtalker.model;

import static org.junit.Assert.assertEquals;

import com.alterel.sdk.cmtempraturereportsdkjar.model.CmRequestProtoJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The temperature upload builds its request as typed views of one JSON object: the samples put
 * in with setS arrive as the array "s".
 */
@RunWith(RobolectricTestRunner.class)
public class CmObjectFactoryTest {

    @Test
    public void typedRequestWritesItsListIntoTheJson() {
        CmObjectList<String> samples = CmObject$Factory.createList(String.class);
        samples.add("t=35.5");
        samples.add("t=36.0");
        CmRequestProtoJson request = CmObject$Factory.create().cast(CmRequestProtoJson.class);
        request.setS(samples);

        assertEquals("{\"s\":[\"t=35.5\",\"t=36.0\"]}", request.getInnerJSONObject().toString());
        assertEquals(2, samples.size());
    }
}
