package com.alterel.boost.sceneengine.mainengine.monitor;

import android.util.Log;

class Vector3 {
    /**
     * For sensor samples, milliseconds of SystemClock.elapsedRealtime.
     */
    public long timestamp;
    public float x;
    public float y;
    public float z;

    /**
     * Constructor creates a vector with the provided x, y and z
     * components.
     */
    public Vector3(long timestamp, float x, float y, float z) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Returns the length of this vector. */
    private float length() {
        return (float) Math.sqrt(this.dot(this));
    }

    /**
     * A zero-length vector yields NaN components from 0/0.
     */
    final Vector3 normalized() {
        final float l = length();
        return new Vector3(timestamp, x / l, y / l, z / l);
    }

    /**
     * Expects both vectors to be unit length; a dot product rounded just past 1 makes acos return
     * NaN. The result is in degrees, 0 to 180; for example, (1,0,0) and (0,1,0) give 90. A null
     * argument gives 0.
     */
    public float angleBetween(Vector3 other) {
        float returnValue = 0 ;
        if (other != null) {
            final double degrees = Math.toDegrees(Math.acos(dot(other)));
            returnValue = (float) degrees;
            // Logs on every call.
            Log.d("AnyMotionDetector", "angleBetween: this = " + this.toString() + ", other = " + other.toString());
            Log.d("AnyMotionDetector", "    degrees = " + degrees + ", returnValue = " + returnValue);
        }
        return returnValue;
    }

    @Override
    public String toString() {

        String returnValue = "timeMillisSinceBoot=" + timestamp;
        returnValue += " | x=" + x;
        returnValue += ", y=" + y;
        returnValue += ", z=" + z;

        return returnValue;
    }

    /** Returns the dot product of this vector with another. */
    public float dot(Vector3 other) {
        return (x * other.x) + (y * other.y) + (z * other.z);
    }

    /** Returns a new vector created by multiplying this vector by a scalar. */
    public Vector3 scaled(float scalar) {
        return new Vector3(timestamp, x * scalar, y * scalar, z * scalar);
    }

    /**
     * Returns a new vector created by adding one vector to another.
     */
    public Vector3 plus(Vector3 other) {
        // Keeps the argument's timestamp, so a running sum carries the time of the latest added
        // sample.
        return new Vector3(other.timestamp, x + other.x, y + other.y, z + other.z);
    }

    /**
     * Returns a new vector created by subtracting one vector from another.
     */
    public Vector3 minus(Vector3 other) {
        return new Vector3(other.timestamp, x - other.x, y - other.y, z - other.z);
    }
}
