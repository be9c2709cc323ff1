package com.pridatra.common.poker_defination;

import java.math.BigInteger;

public abstract class Generator {
    public abstract boolean hasMore(); // Are there more permutations/combinations?
    public abstract BigInteger getNumLeft();// How many left?
    public abstract BigInteger getTotal(); // Total permutations/combinations possible with these parameters.

    /**
     * Returns the indices of the next permutation or combination.
     */
    public abstract int[] getNext();
}
