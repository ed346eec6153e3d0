/*
 * Accumulates sensor samples in two ways. It keeps their sum, which gives the average. It also
 * builds an energy value by adding the squared length of the change between each pair of
 * consecutive samples. reset clears the sum, the energy, the count and both remembered vectors.
 */
package com.alterel.util;

/**
 * Movement tracer utility.
 */
class MotionTracker {

	/** Previous motion vector */
	SensorSample previousVector;
	/** Current motion vector */
	SensorSample currentVector;
	/** Summation of motion vectors */
	SensorSample sumVector;
	/** Sum of motion energy */
	float energy;
	/** Vector count */
	int sampleCount;

	public MotionTracker() {
		this.reset();
	}

	public void reset() {
		previousVector = null;
		currentVector = null;
		sumVector = new SensorSample(0, 0.0f, 0.0f, 0.0f);
		energy = 0.0f;
		sampleCount = 0;
	}

	public void addVector(SensorSample vector) {
		if (vector == null) {
			return;
		}
		sampleCount += 1;
		// The sum grows with every sample, but energy needs two, so the first sample after a reset
		// adds no energy.
		sumVector = sumVector.add(vector);

		previousVector = currentVector;
		currentVector = vector;
		if (previousVector != null && currentVector != null) {
			/* The following code use all samples to update energy */
			SensorSample diff = currentVector.subtract(previousVector);
			// For example, (1,0,0) followed by (1,2,2) gives a difference of (0,2,2) and adds
			// 0+4+4 = 8.
			energy += diff.x * diff.x + diff.y * diff.y + diff.z * diff.z;
		}
	}

	public SensorSample average() {
		// Returns null when no samples have been added, which avoids dividing by zero.
		return (sampleCount > 0) ? sumVector.scale(1.0f / sampleCount) : null;
	}

	public float getEnergy() {
		return this.energy;
	}

	public int getSampleCount() {
		return this.sampleCount;
	}

	@Override
	public String toString() {
		String cv = (currentVector == null) ? "null" : currentVector
				.toString();
		String pv = "previousVector = ";
		pv += (previousVector == null) ? "null" : previousVector.toString();
		String cvpv = pv + ", currentVector = " + cv;
		cvpv += ", sampleCount = " + sampleCount;
		String eg = cvpv + ", energy = " + energy;
		return eg;
	}

}
