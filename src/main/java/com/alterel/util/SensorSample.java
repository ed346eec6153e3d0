package com.alterel.util;

/**
 * One accelerometer reading, or a sum or average of readings: a 3-axis vector with the
 * timestamp of the latest reading in it.
 */
class SensorSample {
	final long timestamp;
	final float x;
	final float y;
	final float z;

	SensorSample(long timestamp, float x, float y, float z) {
		this.timestamp = timestamp;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The sum of both vectors, stamped with the other sample's time. */
	SensorSample add(SensorSample other) {
		return new SensorSample(other.timestamp, x + other.x, y + other.y, z + other.z);
	}

	/** This vector minus the other, keeping this sample's time. */
	SensorSample subtract(SensorSample other) {
		return new SensorSample(timestamp, x - other.x, y - other.y, z - other.z);
	}

	SensorSample scale(float factor) {
		return new SensorSample(timestamp, x * factor, y * factor, z * factor);
	}

	/** The mean vector this sample stands for (an average made by MotionTracker is its own mean). */
	SensorSample getMean() {
		return this;
	}

	/** Euclidean distance between the two vectors. */
	float distanceTo(SensorSample other) {
		float dx = x - other.x;
		float dy = y - other.y;
		float dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")@" + timestamp;
	}
}
