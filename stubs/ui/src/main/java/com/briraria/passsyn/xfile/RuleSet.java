// Stand-in for the outside form engine: the inner rules of a form template.
package com.briraria.passsyn.xfile;

import java.util.ArrayList;
import java.util.List;

public class RuleSet {

	private List<Rule> rules = new ArrayList<Rule>();

	public void addRuler(Rule rule) {
		rules.add(rule);
	}

	public List<Rule> getRules() {
		return rules;
	}
}
