// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.contents.TranslatableContents (plain, for running the mod without the game).
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() {
        return key;
    }

    public Object[] m_237523_() {
        return args;
    }

    @Override
    public String text() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        // String.format throws on a malformed pattern; the game's class shows the unformatted text
        // instead.
        return String.format(Language.m_128107_().m_118919_(key), shown);
    }
}
