package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's StringReader: a cursor over a command line.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        // Brigadier's readInt stops at the first character that is not a digit, '.' or '-'. This
        // stub reads to the next space, so "5x" fails here as an invalid integer.
        String number = readWord();
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }

    /** A quoted string (backslash escapes) or an unquoted one of 0-9, A-Z, a-z, _, -, . and +. */
    public String readString() throws CommandSyntaxException {
        if (canRead() && (peek() == '"' || peek() == '\'')) {
            char quote = peek();
            StringBuilder result = new StringBuilder();
            for (skip(); canRead(); skip()) {
                char c = peek();
                if (c == '\\' && cursor + 1 < string.length()) {
                    skip();
                    result.append(peek());
                } else if (c == quote) {
                    skip();
                    return result.toString();
                } else {
                    result.append(c);
                }
            }
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
