/*
 * Results are collected in static fields shared by all calls. Each public method resets
 * targetLength and the result list before collecting. collectPermutations recursively builds each
 * ordering by picking every remaining element in turn.
 */
package com.jalrovan.tdmap.routing;

import java.util.ArrayList;
import java.util.List;

// Builds all orderings of a list of nodes, optionally framed by a fixed start and end.
public class Permutations {

	private static List<List> permutations;// each entry has targetLength elements
	private static int targetLength = 4;

	public static void clearResults() {
		permutations = new ArrayList<List>();

	}

	public static List<List<String>> permuteWithPrefixSuffix(String prefix,
			String suffix, List s) {
		// targetLength is the input size, so only full orderings are kept: n elements give n!
		// lists, for example 6 for [a, b, c]. Repeated input elements give repeated orderings.
		targetLength = s.size();
		clearResults();
		collectPermutations(s, new ArrayList());
		List<List<String>> p = new ArrayList();
		for (int i = 0; i < permutations.size(); i++) {
			List t = permutations.get(i);
			// Each ordering is a fresh list from the recursion, so it is changed in place. With
			// prefix S, suffix E and [a, b], the results are [S, a, b, E] and [S, b, a, E].
			t.add(0, prefix);
			t.add(suffix);
			p.add(t);
		}
		return p;
	}

	public static List<List<String>> permuteWithPrefix(String prefix, List s) {
		targetLength = s.size();
		clearResults();
		collectPermutations(s, new ArrayList());
		List<List<String>> p = new ArrayList();
		for (int i = 0; i < permutations.size(); i++) {
			List t = permutations.get(i);
			t.add(0, prefix);
			p.add(t);
		}
		return p;
	}

	/**
	 * Copying str and curr on each branch keeps sibling branches from seeing each other's choices.
	 * With empty input, curr already has targetLength 0, so one empty ordering is recorded.
	 */
	private static void collectPermutations(List str, List curr) {
		if (curr.size() == targetLength) {
			permutations.add(curr);
		} else {
			for (int i = 0; i < str.size(); i++) {
				List s1 = new ArrayList(str);
				List cnew = new ArrayList(curr);
				cnew.add(s1.get(i));
				s1.remove(i);
				collectPermutations(s1, cnew);
			}
		}

	}
}
