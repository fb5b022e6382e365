// Stand-in for the outside form engine: a template rule relating a field to an expression.
package com.briraria.passsyn.xfile;

public class FieldRelation implements Rule {

	private String field;
	private String expression;

	public FieldRelation(String field, String expression) {
		this.field = field;
		this.expression = expression;
	}

	public String getField() {
		return field;
	}

	public String getExpression() {
		return expression;
	}
}
