/*
 * Accumulates one window of accelerometer samples: a running sum for the mean, plus an energy term
 * that sums the squared difference between each sample and the one before it. reset starts a new
 * window and also runs from the constructor, so sum is never null.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

/**
 * Motion Estimator that takes in vectors and calculates the
 * energy and average vector for detection.
 *
 */
class MotionEstimator {

    int sampleCount;

    Vector3 previous;
    Vector3 current;

    Vector3 sum;
    float energy;

    public MotionEstimator() {
        reset();
    }

    public void reset() {
        previous = null;
        current = null;
        // Zero vector; each plus replaces its timestamp with the added sample's.
        sum = new Vector3(0, 0.0f, 0.0f, 0.0f);
        energy = 0.0f;
        sampleCount = 0;
    }

    public void addSample(final Vector3 vector) {
        if (vector == null) {
            return;
        }

        sampleCount++;
        sum = sum.plus(vector);

        previous = current;
        current = vector;
        // Example: samples (0,0,9.8) then (0,1,9.8) add 1 to energy; the first sample of a window
        // adds nothing.
        if (previous != null && current != null) {
            final Vector3 difference = current.minus(previous);
            energy += (difference.x * difference.x)
                    + (difference.y * difference.y)
                    + (difference.z * difference.z);
        }
    }

    public Vector3 averageVector() {
        // Null for an empty window, which evaluate treats as undetermined.
        final Vector3 returnValue = sampleCount > 0 ? sum.scaled(1.0f / sampleCount) : null;
        return returnValue;
    }

    public float getEnergy() {
        return energy;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    @Override
    public String toString() {

        final String previousString = (previous == null) ? "null" : previous.toString();
        final String currentString = (current == null) ? "null" : current.toString();

        String returnValue = "previousVector = " + previousString;
        returnValue += ", currentVector = " + currentString;
        returnValue += ", sampleCount = " + sampleCount;
        returnValue += ", energy = " + energy;

        return returnValue;
    }
}
