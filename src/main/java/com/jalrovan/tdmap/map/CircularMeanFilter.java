package com.jalrovan.tdmap.map;

/**
 * A circular mean filter is used to low-pass filter periodic values (e.g. angles).
 * The circular mean is computed from the sines and cosines of the samples
 * each time a new sample is added.
 */
public class CircularMeanFilter {

	/**
	 * Creates a circular mean filter that considers a given number of samples.
	 * @param capacity the number of samples to be considered.
	 */
	public CircularMeanFilter(int capacity) {
		this.capacity = capacity;
		this.index = 0;
		this.samples = new double[capacity];
	}

	/**
	 * Adds a new sample to this filter. When maximum capacity is reached the oldest sample is overwritten
	 * and this new sample becomes the most recent.
	 * @param sample the new sample to be added.
	 */
	public void addSample(double sample) {
		this.samples[index] = sample;
		if (index == (capacity - 1)) {
			index = 0; // wrap around when maximum capacity is reached
			filled = true;
		} else {
			index++;
		}
		computeMean();
	}

	/**
	 * Gets the mean of the current samples.
	 * @return the mean or NaN if no samples were added.
	 */
	public double getMean() {
		return mean;
	}

	private void computeMean() {
		double sumx = 0d;
		double sumy = 0d;
		int n = capacity;
		if (!filled) {
			n = index;
		}
		if (n == 1) {
			mean = samples[0];
		} else {
			for (int i = 0; i < n; i++) {
				double angle = samples[i];
				sumy += Math.sin(angle);
				sumx += Math.cos(angle);
			}
			mean = Math.atan2(sumy, sumx);
		}
	}

	private int capacity, index;
	private boolean filled;
	private double[] samples;
	private double mean = Double.NaN;
}
