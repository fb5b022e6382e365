// Stand-in for the outside workflow engine: the parser and evaluator of transition conditions.
package com.briraria.xflow.workflow.expression.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions of transitions, over the variables of a process:
 * <ul>
 * <li>literals: numbers (12, -3.5), strings in single or double quotes, true, false, null;</li>
 * <li>variables: a name (Java identifier characters and dots, Chinese included) or ${name}; a
 * missing variable is null;</li>
 * <li>comparisons: == (or =), != (or &lt;&gt;), &gt;, &lt;, &gt;=, &lt;=; two operands that both read
 * as numbers compare as numbers, others as text;</li>
 * <li>logic: &amp;&amp; (or and), || (or or), ! (or not), parentheses; a variable on its own is true
 * when it is Boolean.TRUE, the text "true" or a non-zero number.</li>
 * </ul>
 */
public class ExpressionParser {

	private static final int BOOL = 0;
	private static final int NUMBER = 1;
	private static final int TEXT = 2;
	private static final int NULL = 3;
	private static final int VARIABLE = 4;

	private static final int T_NUMBER = 0;
	private static final int T_STRING = 1;
	private static final int T_NAME = 2;
	private static final int T_OPERATOR = 3;
	private static final int T_END = 4;

	private final List<Token> tokens;

	private int position = 0;

	/**
	 * The variables read while evaluating, or null for a syntax check only.
	 */
	private final Map variables;

	private ExpressionParser(String expression, Map variables) {
		this.tokens = tokenize(expression);
		this.variables = variables;
	}

	/**
	 * True when the text is a well-formed condition (a comparison, a logical combination, true,
	 * false or a single variable). Blank text, numbers or strings on their own, and anything that
	 * does not parse give false.
	 */
	public static boolean isBooleanExpression(String expression) {
		if (expression == null || expression.trim().length() == 0) {
			return false;
		}
		try {
			ExpressionParser parser = new ExpressionParser(expression, null);
			Value value = parser.parseWhole();
			return value.kind == BOOL || value.kind == VARIABLE;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Evaluates the condition over the variables (null counts as no variables). A blank condition is
	 * true. Throws IllegalArgumentException when the text is not a well-formed condition.
	 */
	public static boolean evaluate(String expression, Map variables) {
		if (expression == null || expression.trim().length() == 0) {
			return true;
		}
		ExpressionParser parser = new ExpressionParser(expression, variables == null ? new HashMap() : variables);
		Value value = parser.parseWhole();
		if (value.kind != BOOL && value.kind != VARIABLE) {
			throw new IllegalArgumentException("not a condition: " + expression);
		}
		return toBoolean(value.value);
	}

	private Value parseWhole() {
		Value value = parseOr();
		if (peek().type != T_END) {
			throw new IllegalArgumentException("unexpected '" + peek().text + "'");
		}
		return value;
	}

	private Value parseOr() {
		Value left = parseAnd();
		while (isOperator("||") || isWord("or")) {
			position++;
			Value right = parseAnd();
			checkLogical(left);
			checkLogical(right);
			left = bool(toBoolean(left.value) || toBoolean(right.value));
		}
		return left;
	}

	private Value parseAnd() {
		Value left = parseNot();
		while (isOperator("&&") || isWord("and")) {
			position++;
			Value right = parseNot();
			checkLogical(left);
			checkLogical(right);
			left = bool(toBoolean(left.value) && toBoolean(right.value));
		}
		return left;
	}

	private Value parseNot() {
		if (isOperator("!") || isWord("not")) {
			position++;
			Value operand = parseNot();
			checkLogical(operand);
			return bool(!toBoolean(operand.value));
		}
		return parseComparison();
	}

	private Value parseComparison() {
		Value left = parseOperand();
		Token token = peek();
		if (token.type == T_OPERATOR
				&& (token.text.equals("==") || token.text.equals("=") || token.text.equals("!=")
						|| token.text.equals("<>") || token.text.equals(">") || token.text.equals("<")
						|| token.text.equals(">=") || token.text.equals("<="))) {
			position++;
			Value right = parseOperand();
			if (left.kind == BOOL && right.kind == BOOL && !token.text.equals("==") && !token.text.equals("=")
					&& !token.text.equals("!=") && !token.text.equals("<>")) {
				throw new IllegalArgumentException("conditions cannot be ordered: " + token.text);
			}
			return bool(compare(left.value, right.value, token.text));
		}
		return left;
	}

	private Value parseOperand() {
		Token token = peek();
		position++;
		if (token.type == T_OPERATOR && token.text.equals("(")) {
			Value inner = parseOr();
			if (!isOperator(")")) {
				throw new IllegalArgumentException("missing ')'");
			}
			position++;
			return inner;
		}
		if (token.type == T_NUMBER) {
			return new Value(NUMBER, Double.valueOf(token.text));
		}
		if (token.type == T_STRING) {
			return new Value(TEXT, token.text);
		}
		if (token.type == T_NAME) {
			String name = token.text;
			if (name.equals("true") || name.equals("false")) {
				return bool(name.equals("true"));
			}
			if (name.equals("null")) {
				return new Value(NULL, null);
			}
			if (name.equals("and") || name.equals("or") || name.equals("not")) {
				throw new IllegalArgumentException("unexpected '" + name + "'");
			}
			return new Value(VARIABLE, variables == null ? null : variables.get(name));
		}
		throw new IllegalArgumentException(token.type == T_END ? "unexpected end" : "unexpected '" + token.text
				+ "'");
	}

	private void checkLogical(Value value) {
		if (value.kind != BOOL && value.kind != VARIABLE) {
			throw new IllegalArgumentException("not a condition: " + value.value);
		}
	}

	private Token peek() {
		return tokens.get(position);
	}

	private boolean isOperator(String text) {
		Token token = peek();
		return token.type == T_OPERATOR && token.text.equals(text);
	}

	private boolean isWord(String text) {
		Token token = peek();
		return token.type == T_NAME && token.text.equalsIgnoreCase(text);
	}

	private static Value bool(boolean b) {
		return new Value(BOOL, Boolean.valueOf(b));
	}

	private static boolean toBoolean(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		if (value != null) {
			return "true".equalsIgnoreCase(value.toString().trim());
		}
		return false;
	}

	private static Double toNumber(Object value) {
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		if (value instanceof String) {
			String text = ((String) value).trim();
			if (text.length() > 0) {
				try {
					return Double.valueOf(text);
				} catch (NumberFormatException e) {
					return null;
				}
			}
		}
		return null;
	}

	private static boolean compare(Object left, Object right, String operator) {
		boolean equality = operator.equals("==") || operator.equals("=");
		boolean inequality = operator.equals("!=") || operator.equals("<>");
		if (left == null || right == null) {
			if (equality) {
				return left == right;
			}
			if (inequality) {
				return left != right;
			}
			return false;
		}
		int result;
		Double leftNumber = toNumber(left);
		Double rightNumber = toNumber(right);
		if (leftNumber != null && rightNumber != null) {
			result = leftNumber.compareTo(rightNumber);
		} else if (left instanceof Boolean || right instanceof Boolean) {
			result = String.valueOf(toBoolean(left)).equals(String.valueOf(toBoolean(right))) ? 0 : 1;
		} else {
			result = left.toString().compareTo(right.toString());
		}
		if (equality) {
			return result == 0;
		}
		if (inequality) {
			return result != 0;
		}
		if (operator.equals(">")) {
			return result > 0;
		}
		if (operator.equals("<")) {
			return result < 0;
		}
		if (operator.equals(">=")) {
			return result >= 0;
		}
		return result <= 0;
	}

	private static List<Token> tokenize(String text) {
		List<Token> result = new ArrayList<Token>();
		int i = 0;
		int length = text.length();
		while (i < length) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'' || c == '"') {
				StringBuffer value = new StringBuffer();
				int j = i + 1;
				boolean closed = false;
				while (j < length) {
					char d = text.charAt(j);
					if (d == '\\' && j + 1 < length) {
						value.append(text.charAt(j + 1));
						j += 2;
					} else if (d == c) {
						closed = true;
						j++;
						break;
					} else {
						value.append(d);
						j++;
					}
				}
				if (!closed) {
					throw new IllegalArgumentException("unclosed string");
				}
				result.add(new Token(T_STRING, value.toString()));
				i = j;
			} else if (Character.isDigit(c)
					|| (c == '-' && i + 1 < length && Character.isDigit(text.charAt(i + 1)) && expectsOperand(result))) {
				int j = i + 1;
				while (j < length && (Character.isDigit(text.charAt(j)) || text.charAt(j) == '.')) {
					j++;
				}
				String number = text.substring(i, j);
				try {
					Double.valueOf(number);
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("bad number " + number);
				}
				result.add(new Token(T_NUMBER, number));
				i = j;
			} else if (c == '$' && i + 1 < length && text.charAt(i + 1) == '{') {
				int close = text.indexOf('}', i);
				if (close < 0) {
					throw new IllegalArgumentException("unclosed ${");
				}
				String name = text.substring(i + 2, close).trim();
				if (name.length() == 0) {
					throw new IllegalArgumentException("empty ${}");
				}
				result.add(new Token(T_NAME, name));
				i = close + 1;
			} else if (Character.isJavaIdentifierStart(c)) {
				int j = i + 1;
				while (j < length && (Character.isJavaIdentifierPart(text.charAt(j)) || text.charAt(j) == '.')) {
					j++;
				}
				result.add(new Token(T_NAME, text.substring(i, j)));
				i = j;
			} else {
				String two = i + 1 < length ? text.substring(i, i + 2) : "";
				if (two.equals("==") || two.equals("!=") || two.equals("<>") || two.equals(">=") || two.equals("<=")
						|| two.equals("&&") || two.equals("||")) {
					result.add(new Token(T_OPERATOR, two));
					i += 2;
				} else if ("=<>!()".indexOf(c) >= 0) {
					result.add(new Token(T_OPERATOR, String.valueOf(c)));
					i++;
				} else {
					throw new IllegalArgumentException("unexpected character '" + c + "'");
				}
			}
		}
		result.add(new Token(T_END, ""));
		return result;
	}

	/**
	 * A '-' before a digit is a sign when nothing, an operator or '(' comes before it.
	 */
	private static boolean expectsOperand(List<Token> before) {
		if (before.isEmpty()) {
			return true;
		}
		Token last = before.get(before.size() - 1);
		return last.type == T_OPERATOR && !last.text.equals(")");
	}

	private static class Token {
		final int type;
		final String text;

		Token(int type, String text) {
			this.type = type;
			this.text = text;
		}
	}

	private static class Value {
		final int kind;
		final Object value;

		Value(int kind, Object value) {
			this.kind = kind;
			this.value = value;
		}
	}
}
