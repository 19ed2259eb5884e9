// Stand-in for Brigadier's BuiltInExceptions: the error kinds raised by the reader, the number types and the dispatcher.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Brigadier's class also offers long-number and expected-start-of-quote error kinds, which this
 * stub does not have.
 */
public class BuiltInExceptions {
    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String before, String after) {
        return new DynamicCommandExceptionType(value -> new LiteralMessage(before + value + after));
    }

    private static Dynamic2CommandExceptionType bound(String kind, String side) {
        return new Dynamic2CommandExceptionType((found, limit) -> new LiteralMessage(kind + " must not be " + side + " than " + limit + ", found " + found));
    }

    private static final Dynamic2CommandExceptionType DOUBLE_LOW = bound("Double", "less"), DOUBLE_HIGH = bound("Double", "more"),
            FLOAT_LOW = bound("Float", "less"), FLOAT_HIGH = bound("Float", "more"),
            INT_LOW = bound("Integer", "less"), INT_HIGH = bound("Integer", "more");
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = dynamic("Expected literal ", ""),
            INVALID_ESCAPE = dynamic("Invalid escape sequence '", "' in quoted string"),
            INVALID_BOOL = dynamic("Invalid bool, expected true or false but found '", "'"),
            INVALID_INT = dynamic("Invalid integer '", "'"), INVALID_DOUBLE = dynamic("Invalid double '", "'"),
            INVALID_FLOAT = dynamic("Invalid float '", "'"), EXPECTED_SYMBOL = dynamic("Expected '", "'"),
            PARSE_EXCEPTION = dynamic("Could not parse command: ", "");
    /**
     * INCOMPLETE_COMMAND has no counterpart among Brigadier's built-in exception types.
     */
    private static final SimpleCommandExceptionType END_OF_QUOTE = simple("Unclosed quoted string"), EXPECTED_BOOL = simple("Expected bool"),
            EXPECTED_INT = simple("Expected integer"), EXPECTED_DOUBLE = simple("Expected double"),
            EXPECTED_FLOAT = simple("Expected float"), UNKNOWN_COMMAND = simple("Unknown command"),
            INCOMPLETE_COMMAND = simple("Unknown or incomplete command"),
            UNKNOWN_ARGUMENT = simple("Incorrect argument for command"),
            EXPECTED_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");

    public Dynamic2CommandExceptionType doubleTooLow() { return DOUBLE_LOW; }
    public Dynamic2CommandExceptionType doubleTooHigh() { return DOUBLE_HIGH; }
    public Dynamic2CommandExceptionType floatTooLow() { return FLOAT_LOW; }
    public Dynamic2CommandExceptionType floatTooHigh() { return FLOAT_HIGH; }
    public Dynamic2CommandExceptionType integerTooLow() { return INT_LOW; }
    public Dynamic2CommandExceptionType integerTooHigh() { return INT_HIGH; }
    public DynamicCommandExceptionType literalIncorrect() { return LITERAL_INCORRECT; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return END_OF_QUOTE; }
    public DynamicCommandExceptionType readerInvalidEscape() { return INVALID_ESCAPE; }
    public DynamicCommandExceptionType readerInvalidBool() { return INVALID_BOOL; }
    public SimpleCommandExceptionType readerExpectedBool() { return EXPECTED_BOOL; }
    public DynamicCommandExceptionType readerInvalidInt() { return INVALID_INT; }
    public SimpleCommandExceptionType readerExpectedInt() { return EXPECTED_INT; }
    public DynamicCommandExceptionType readerInvalidDouble() { return INVALID_DOUBLE; }
    public SimpleCommandExceptionType readerExpectedDouble() { return EXPECTED_DOUBLE; }
    public DynamicCommandExceptionType readerInvalidFloat() { return INVALID_FLOAT; }
    public SimpleCommandExceptionType readerExpectedFloat() { return EXPECTED_FLOAT; }
    public DynamicCommandExceptionType readerExpectedSymbol() { return EXPECTED_SYMBOL; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    /** The input names a command but stops before any node that runs something. */
    public SimpleCommandExceptionType dispatcherIncompleteCommand() { return INCOMPLETE_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return EXPECTED_SEPARATOR; }
    public DynamicCommandExceptionType dispatcherParseException() { return PARSE_EXCEPTION; }
}
