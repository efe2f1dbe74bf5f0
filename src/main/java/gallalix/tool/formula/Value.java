/*
 * A recursive-descent evaluator. The private constructor tokenizes the whole condition up front.
 * booleanOf then parses and evaluates in one pass through logic, not, comparison and primary, with
 * pos as the shared cursor into the token list. The skip counter carries short-circuiting down the
 * recursion: skipped sides are still checked for syntax but read no factors and yield null. Each
 * call builds a fresh Value, so conditions share no state.
 */
package gallalix.tool.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates conditions against factors. A condition is made of factor names, numbers, 'strings',
 * true and false, the comparisons == != < <= > >=, and, or, not (loosest to tightest: or, and,
 * not, comparison) and parentheses. And/or evaluate their right side only when needed.
 */
public class Value
{
	/**
	 * Each match is optional spaces plus one token: a number with an optional fraction, a quoted
	 * string without escapes, a name, a two-character comparison, or one of < > ( ). Two-character
	 * operators are tried first, so "<=" is not split. There is no minus sign, so negative
	 * literals do not tokenize.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\s*(\\d+(?:\\.\\d+)?|'[^']*'|[A-Za-z_]\\w*|[=!<>]=|[<>()])");

	/**
	 * Tokens are whole, so "<" never matches a "<=" token, whatever the order.
	 */
	private static final String[] COMPARISONS = { "==", "!=", "<", "<=", ">", ">=" };

	private final String source;

	private final Factors factors;

	private final List<String> tokens = new ArrayList<>();

	private int pos;

	/** Above 0 while parsing a side whose value is not needed: no factor is read, nothing checked. */
	private int skip;

	private Value(String source, Factors factors)
	{
		this.source = source;
		this.factors = factors;
		Matcher m = TOKEN.matcher(source);
		int at = 0;
		// m.start() == at keeps the tokens contiguous; the loop stops at the first place the
		// pattern cannot match right where the last token ended.
		while (m.find() && m.start() == at)
		{
			tokens.add(m.group(1));
			at = m.end();
		}
		// Leftover text that is not blank is an error: "a = 1" stops after "a" and throws bad
		// character.
		if (!source.substring(at).isBlank())
			throw error("bad character");
	}

	/**
	 * The truth of the condition for these factors. A syntax error, a missing factor, a type
	 * mismatch or a result that is not true or false throws IllegalArgumentException.
	 */
	public static boolean booleanOf(String condition, Factors factors)
	{
		Value v = new Value(condition, factors);
		Object result = v.logic("or");
		// Tokens left after a complete expression, as in "a b", are an error rather than ignored.
		if (v.pos < v.tokens.size())
			throw v.error("unexpected '" + v.tokens.get(v.pos) + "'");
		// "1" or "'x'" parses, but throws here because the result is not a Boolean.
		return v.truth(result);
	}

	/** "or" joins "and" terms; "and" joins "not" terms. */
	private Object logic(String op)
	{
		boolean or = op.equals("or");
		// The left side comes first; "or" descends into "and", so "a or b and c" groups as "a or
		// (b and c)".
		Object value = or ? logic("and") : not();
		while (accept(op))
		{
			// true or ..., false and ...: the right side is parsed but not evaluated
			boolean decided = skip == 0 && truth(value) == or;
			if (decided)
				skip++;
			Object right = or ? logic("and") : not();
			// Inside an outer skip neither side is evaluated, and the caller ignores whatever
			// value is returned.
			if (decided)
				skip--;
			else if (skip == 0)
				value = Boolean.valueOf(truth(right));
		}
		return value;
	}

	private Object not()
	{
		if (!accept("not"))
			return comparison();
		// Recursive, so "not not a" negates twice. A comparison binds tighter, so "not a == 1"
		// means "not (a == 1)".
		Object value = not();
		return skip > 0 ? null : Boolean.valueOf(!truth(value));
	}

	private Object comparison()
	{
		Object left = primary();
		for (String op : COMPARISONS)
		{
			// At most one comparison is taken: in "a < b < c" the second "<" is left, and
			// booleanOf reports it as unexpected.
			if (accept(op))
			{
				Object right = primary();
				// Under skip both operands are parsed but never compared, so type errors there go
				// unreported.
				return skip > 0 ? null : Boolean.valueOf(compare(op, left, right));
			}
		}
		return left;
	}

	private Object primary()
	{
		// A condition that ends early, as in "a ==", fails here.
		if (pos == tokens.size())
			throw error("unexpected end");
		String t = tokens.get(pos++);
		if (t.equals("("))
		{
			// Parentheses restart at the loosest level.
			Object value = logic("or");
			if (!accept(")"))
				throw error("missing )");
			return value;
		}
		// true and false are keywords and are never looked up as factors.
		if (t.equals("true") || t.equals("false"))
			return Boolean.valueOf(t);
		// Every numeric literal is a Double, and compare converts any Number to double, so an
		// Integer factor 3 equals the literal 3.
		if (Character.isDigit(t.charAt(0)))
			return Double.valueOf(t);
		// The quotes are stripped; with no escape, a string cannot contain a quote.
		if (t.charAt(0) == '\'')
			return t.substring(1, t.length() - 1);
		// Rejects operators or parentheses in an operand position, such as ")" or "<", and
		// keywords used as operands.
		if (!t.matches("[A-Za-z_]\\w*") || t.equals("and") || t.equals("or") || t.equals("not"))
			throw error("unexpected '" + t + "'");
		if (skip > 0)
			return null;
		Object value = factors.get(t);
		// A factor whose value is null counts as missing, the same as an absent one.
		if (value == null)
			throw error("unknown factor '" + t + "'");
		return value;
	}

	/** Numbers compare as numbers, strings in their natural order; == and != also take other values. */
	private boolean compare(String op, Object a, Object b)
	{
		int c;
		// Double.compare also puts NaN above every number and -0.0 below 0.0.
		if (a instanceof Number && b instanceof Number)
			c = Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
		else if (op.equals("==") || op.equals("!="))
			c = a.equals(b) ? 0 : 1;
		else if (a instanceof String && b instanceof String)
			c = ((String)a).compareTo((String)b);
		else
			throw error("cannot order " + a + " and " + b);

		// For non-numbers, == and != use equals, so the string '3' is not equal to the number 3.
		// Strings order by UTF-16 code units, so 'B' < 'a'. Ordering any other pair, such as true
		// < false, throws.
		switch (op)
		{
			case "==": return c == 0;
			case "!=": return c != 0;
			case "<": return c < 0;
			case "<=": return c <= 0;
			case ">": return c > 0;
			// Only ">=" reaches the default.
			default: return c >= 0;
		}
	}

	private boolean truth(Object value)
	{
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		throw error("not true or false: " + value);
	}

	private boolean accept(String token)
	{
		// Whole-token, case-sensitive match, so "AND" is a factor name, not the operator.
		if (pos < tokens.size() && tokens.get(pos).equals(token))
		{
			pos++;
			return true;
		}
		return false;
	}

	private IllegalArgumentException error(String message)
	{
		// Every message ends with the full condition, to show which one failed.
		return new IllegalArgumentException(message + " in condition: " + source);
	}
}
