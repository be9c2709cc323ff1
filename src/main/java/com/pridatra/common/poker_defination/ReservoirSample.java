package com.pridatra.common.poker_defination;

import java.math.BigInteger;
import java.util.Random;

/**
 * randomly select exactly m samples out of n samples.
 */

public class ReservoirSample extends Generator {
    private Random mRandom;

    private int sampleSize;
    private int populationSize;

    private BigInteger numLeft;
    private BigInteger total;
    private int[] reservoir;
    private int totalDraws;

    /**
     * draws is the total number of draws, while n and m only shape each draw. Throws if m
     * exceeds n or n is below 1.
     */
    public ReservoirSample(int n, int m, int draws) {
        if (m > n) {
            throw new IllegalArgumentException();
        } else if (n < 1) {
            throw new IllegalArgumentException();
        }

        populationSize = n;
        sampleSize = m;
        totalDraws = draws;

        reservoir = new int[sampleSize];

        total = new BigInteger(Integer.toString(totalDraws));

        mRandom = new Random();

        reset();
    }

    public void reset() {
        numLeft = new BigInteger(total.toString());
    }

    @Override
    public BigInteger getNumLeft() {
        return numLeft;
    }

    @Override
    public boolean hasMore() {
        return numLeft.compareTo(BigInteger.ZERO) == 1;
    }

    @Override
    public BigInteger getTotal() {
        return total;
    }

    @Override
    public int[] getNext() {
        // Each call restarts from the first m indices, so successive draws do not depend on each
        // other.
        for (int i = 0; i < sampleSize; i++) {
            reservoir[i] = i;
        }

        int i = sampleSize;
        while (i < populationSize)  {
            // Index i - 1 replaces a random slot with probability m / i. For example, with m = 2,
            // index 4 enters with chance 2/5.
            int j = mRandom.nextInt(++i);

            if (j < sampleSize)
                reservoir[j] = i - 1;
        }

        numLeft = numLeft.subtract(BigInteger.ONE);

        // The same array is returned every time and is overwritten by the next call.
        return reservoir;
    }
}
