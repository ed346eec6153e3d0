package com.alterel.ui.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Loads the icons of the apps being cleaned off the UI thread and makes each one a particle that
 * starts at the bottom of the beam, at a random place and time, and rises into the UFO.
 */
class IconLoadThread extends Thread {
    final UFOView view;

    IconLoadThread(UFOView view, String name) {
        super(name);
        this.view = view;
    }

    @Override
    public void run() {
        ArrayList<String> names = new ArrayList<String>(view.iconNames);
        for (String name : names) {
            Bitmap bitmap = view.loadIcon(name);
            if (bitmap == null || view.beamRect == null || view.iconRect == null) {
                continue;
            }
            FlyingIcon particle = new FlyingIcon();
            particle.bitmap = bitmap;
            float range = Math.max(1f, view.beamRect.width() - bitmap.getWidth());
            particle.x = view.beamRect.left + view.random.nextFloat() * range;
            particle.y = view.beamRect.bottom;
            particle.stopY = view.beamRect.bottom - view.iconRect.centerY();
            particle.startTime = view.particleStartTime + view.random.nextInt(500);
            particle.spin = view.random.nextBoolean() ? 1 : -1;
            synchronized (view.particles) {
                view.particles.add(particle);
            }
        }
    }
}
