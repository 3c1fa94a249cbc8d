/*
 * Measures the edit distance between strings and picks, from a stored list of candidate names, the
 * one nearest to a search string. loadResult fills mResultTheorique. searchBestResult scores each
 * candidate with getLevenshteinDistance, orders them by distance in a priority queue, and accepts
 * the nearest one only if it is within a threshold.
 */
package fr.garrivex.android.util;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class LevenSteinUtils {

    /**
     * Must be filled by loadResult before searchBestResult runs.
     */
    List<String> mResultTheorique;

    /**
     * Returns the nearest candidate, or "" when even that one is farther than ratioBestResultMax.
     * For example, candidates "chat" and "chien" scored against "chats" give distances 1 and 3, so
     * a limit of 2 returns "chat" and a limit of 0 returns "". The candidate list must not be
     * empty.
     */
    private String searchBestResult(String bestResult, int ratioBestResultMax) {
        Queue<Result> resultsOrdered = new PriorityQueue<>();

        for (String resultat : mResultTheorique) {
            int distance = LevenSteinUtils.getLevenshteinDistance(resultat, bestResult);
            Result result = new Result();
            result.name = resultat;
            result.distance = distance;
            resultsOrdered.add(result);
        }

        Result bestResultOk = resultsOrdered.poll();

        if (bestResultOk.distance <= ratioBestResultMax) {
            return bestResultOk.name;
        } else {
            return "";
        }
    }

    /**
     * Copies listeMatiere into a fresh list. A null argument is caught and leaves the list empty.
     * The method returns true in every case.
     */
    private boolean loadResult(ArrayList<String> listeMatiere) {
        mResultTheorique = new ArrayList<>();

        try {
            for (int i = 0; i < listeMatiere.size(); i++) {
                mResultTheorique.add(listeMatiere.get(i));
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Two-row dynamic programming. For example, "kitten" against "sitting" gives 3. Null arguments
     * throw IllegalArgumentException, and an empty string gives the other string's length.
     */
    public static int getLevenshteinDistance(CharSequence lhs, CharSequence rhs) {
        if (lhs == null || rhs == null) {
            throw new IllegalArgumentException("Strings must not be null");
        }

        int lhsLength = lhs.length();
        int rhsLength = rhs.length();

        if (lhsLength == 0) {
            return rhsLength;
        } else if (rhsLength == 0) {
            return lhsLength;
        }

        // Swapping makes lhs the shorter string, so each row has min(length) + 1 cells.
        if (lhsLength > rhsLength) {
            CharSequence tmp = lhs;
            lhs = rhs;
            rhs = tmp;
            lhsLength = rhsLength;
            rhsLength = rhs.length();
        }

        // only two rows of the distance matrix are kept: the previous one and the current one
        int[] previousCosts = new int[lhsLength + 1];
        int[] costs = new int[lhsLength + 1];

        for (int i = 0; i <= lhsLength; i++) {
            previousCosts[i] = i;
        }

        for (int currentDiagNum = 1; currentDiagNum <= rhsLength; currentDiagNum++) {
            char currentRight = rhs.charAt(currentDiagNum - 1);

            int upperLastCost;
            costs[0] = currentDiagNum;

            for (int currentLeftNum = 1; currentLeftNum <= lhsLength; currentLeftNum++) {
                upperLastCost = previousCosts[currentLeftNum - 1];

                char currentLeft = lhs.charAt(currentLeftNum - 1);

                int costSubstitution = 1;
                if (currentLeft == currentRight) {
                    costSubstitution = 0;
                }

                // The three costs are the diagonal cell plus the substitution cost, the cell to
                // the left in the current row plus one, and the cell above plus one.
                int costReplace = upperLastCost + costSubstitution;
                int costInsert = costs[currentLeftNum - 1] + 1;
                int costDelete = previousCosts[currentLeftNum] + 1;

                int minCost = Math.min(costInsert, costDelete);
                minCost = Math.min(minCost, costReplace);

                costs[currentLeftNum] = minCost;
            }

            // The rows are swapped, not copied. After the last row, previousCosts holds the final
            // row, and its last cell is the distance.
            int[] swap = previousCosts;
            previousCosts = costs;
            costs = swap;
        }

        return previousCosts[lhsLength];
    }


    private class Result implements Comparable<Result> {
        String name;
        int distance;

        @Override
        public int compareTo(Result o1) {
            // Orders by ascending distance. Distances are never negative, so the subtraction
            // cannot overflow.
            return distance - o1.distance;
        }

        @Override
        public String toString() {
            return "name=" + name + ", distance=" + distance + "\n";
        }
    }
}
