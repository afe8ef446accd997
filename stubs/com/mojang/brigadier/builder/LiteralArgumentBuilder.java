// Stand-in for Brigadier's LiteralArgumentBuilder: in this stand-in the builder is also the tree node.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /** A child with a literal already here is merged into the existing one, as Brigadier does. */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        LiteralArgumentBuilder<S> existing = children.putIfAbsent(child.literal, child);
        if (existing != null) {
            if (child.command != null) {
                existing.command = child.command;
            }
            child.children.values().forEach(existing::then);
        }
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Brigadier's builders have no child lookup; there, children are looked up on the built
     * CommandNode through getChild.
     */
    public LiteralArgumentBuilder<S> child(String literal) {
        return children.get(literal);
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }
}
