package com.alterel.boost.sceneengine.mainengine.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MotionEstimatorTest {

  @Test
  public void energySumsSquaredStepsAndAverageIsMeanOfSamples() {
    MotionEstimator estimator = new MotionEstimator();
    assertNull(estimator.averageVector());

    estimator.addSample(new Vector3(1, 0f, 0f, 9f));
    estimator.addSample(new Vector3(2, 0f, 1f, 9f));
    estimator.addSample(new Vector3(3, 0f, 2f, 12f));

    // (0,1,0)^2 + (0,1,3)^2
    assertEquals(11f, estimator.getEnergy(), 1e-4);
    Vector3 average = estimator.averageVector();
    assertEquals(1f, average.y, 1e-4);
    assertEquals(10f, average.z, 1e-4);
    assertEquals(3, average.timestamp);

    estimator.reset();
    assertEquals(0, estimator.getSampleCount());
    assertEquals(0f, estimator.getEnergy(), 0f);
  }
}
