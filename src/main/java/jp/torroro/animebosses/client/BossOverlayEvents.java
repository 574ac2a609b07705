/*
 * Replaces the vanilla boss bar with a styled panel whenever the bar's name identifies one of the
 * four bosses. For each bar event it identifies the boss from the name text, looks for a skill
 * whose name or translation key appears in the name, and works out the phase from explicit markers
 * or from health. It then cancels vanilla drawing and paints the panel, the title and the health
 * area. All colours come from the style's accent, adjusted by the argb, mix and darken helpers.
 */
package jp.torroro.animebosses.client;

import java.util.Locale;

import jp.torroro.animebosses.AnimeBossesMod;
import jp.torroro.animebosses.entity.BossKind;
import jp.torroro.animebosses.registry.BossSkillCatalog;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AnimeBossesMod.MOD_ID, value = Dist.CLIENT)
public final class BossOverlayEvents {
	/**
	 * The panel is 264×42 px; the health bar inside is 226 px wide; skill icons are drawn 13 px
	 * square.
	 */
	private static final int PANEL_WIDTH = 264;
	private static final int PANEL_HEIGHT = 42;
	private static final int BAR_WIDTH = 226;
	private static final int SKILL_ICON_SIZE = 13;

	/**
	 * Display data per boss. textureSize is passed as both the sampled region and the full texture
	 * size of the skill icon.
	 */
	private enum BossStyle {
		AKAZA(BossKind.AKAZA, "猗窩座", "破壊殺", 0x20CFFF, 256,
			"第一局面・羅針", "第二局面・修羅", "最終局面・青銀乱残光"),
		REZE(BossKind.REZE, "レゼ", "爆弾の悪魔", 0xFF5A1F, 256,
			"第一局面・点火", "第二局面・爆裂猛攻", "最終局面・終焉の大爆破"),
		GOJO(BossKind.GOJO, "五条 悟", "無下限呪術", 0x9B63FF, 256,
			"第一局面・無下限", "第二局面・蒼と赫", "最終局面・虚式『紫』"),
		MEMEKO(BossKind.MEMEKO, "愛々子", "極楽園の暗殺者", 0xFF356D, 64,
			"第一局面・暗殺執行", "第二局面・幻影連殺", "最終局面・反転終幕");

		private final BossKind kind;
		private final String displayName;
		private final String epithet;
		private final int accent;
		private final int textureSize;
		private final String[] phases;

		BossStyle(BossKind kind, String displayName, String epithet, int accent,
				  int textureSize, String phaseOne, String phaseTwo, String phaseThree) {
			this.kind = kind;
			this.displayName = displayName;
			this.epithet = epithet;
			this.accent = accent;
			this.textureSize = textureSize;
			this.phases = new String[] {phaseOne, phaseTwo, phaseThree};
		}

		private String phaseName(int phase) {
			// Clamps the phase to 1..3 before the zero-based lookup. A phase of 0 shows the first
			// name, and 5 shows the last.
			return this.phases[Mth.m_14045_(phase, 1, 3) - 1];
		}

		/**
		 * Checks the names in a fixed order (Akaza, Reze, Gojo, Memeko), and the first match wins.
		 * Locale.ROOT avoids locale-specific case rules. A null result means the bar is not a boss
		 * bar, and vanilla drawing is kept.
		 */
		private static BossStyle fromName(String source) {
			String lower = source.toLowerCase(Locale.ROOT);
			if (source.contains("猗窩座") || lower.contains("akaza")) {
				return AKAZA;
			}
			if (source.contains("レゼ") || lower.contains("reze")) {
				return REZE;
			}
			if (source.contains("五条") || lower.contains("gojo")) {
				return GOJO;
			}
			if (source.contains("愛々子") || source.contains("愛愛子")
					|| source.contains("アイアイコ") || source.contains("ネネコ")
					|| lower.contains("memeko")) {
				return MEMEKO;
			}
			return null;
		}
	}

	private BossOverlayEvents() {
	}

	@SubscribeEvent
	public static void onBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
		LerpingBossEvent vanilla = event.getBossEvent();
		Component bossBarName = vanilla.m_18861_();
		BossStyle style = BossStyle.fromName(bossBarName.getString());
		if (style == null) {
			return;
		}
		BossSkillCatalog.BossSkill currentSkill = findCurrentSkill(style, bossBarName);

		// Cancelling suppresses the vanilla bar. An increment of 49 pushes the next bar below the
		// taller panel.
		event.setCanceled(true);
		event.setIncrement(49);

		GuiGraphics graphics = event.getGuiGraphics();
		Font font = Minecraft.m_91087_().f_91062_;
		// Centres the panel. For example, a width of 480 gives x = (480 - 264) / 2 = 108.
		int x = (event.getWindow().m_85445_() - PANEL_WIDTH) / 2;
		// Lifts the panel 9 px above the vanilla bar position, but never closer than 2 px to the
		// top.
		int y = Math.max(2, event.getY() - 9);
		float health = Mth.m_14036_(vanilla.m_142717_(), 0.0f, 1.0f);
		int phase = phaseFromName(bossBarName.getString(), health);
		// In the final phase the accent is pulled 34% toward a red.
		int accent = phase == 3 ? mix(style.accent, 0xFF2448, 0.34f) : style.accent;

		drawPanel(graphics, x, y, accent, phase);
		drawTitle(graphics, font, x, y, style, accent);
		drawHealth(graphics, font, x, y, health, phase, style, accent, currentSkill);
	}

	/**
	 * Returns the first skill of this kind found in the bar name, or null when none is found. An
	 * empty localized name is skipped because every string contains the empty string.
	 */
	private static BossSkillCatalog.BossSkill findCurrentSkill(BossStyle style,
			Component bossBarName) {
		String visibleText = bossBarName.getString();
		for (BossSkillCatalog.BossSkill skill : BossSkillCatalog.skills(style.kind)) {
			String localizedName = skill.name().getString();
			if ((!localizedName.isEmpty() && visibleText.contains(localizedName))
					|| containsTranslationKey(bossBarName, skill.nameKey())) {
				return skill;
			}
		}
		return null;
	}

	private static int phaseFromName(String name, float health) {
		if (name.contains("最終局面")) {
			return 3;
		}
		if (name.contains("第二局面")) {
			return 2;
		}
		if (name.contains("第一局面")) {
			return 1;
		}
		// Used when the name has no phase marker. Health above 0.65 gives phase 1, above 0.30
		// gives phase 2, and anything else gives phase 3. The thresholds are exclusive, so exactly
		// 0.65 is phase 2 and exactly 0.30 is phase 3.
		return health > 0.65f ? 1 : (health > 0.30f ? 2 : 3);
	}

	/**
	 * Depth-first search of the component tree. It checks this component's translation key, then
	 * the component arguments of that translation, then every sibling.
	 */
	private static boolean containsTranslationKey(Component component, String wantedKey) {
		if (component.m_214077_() instanceof TranslatableContents translatable) {
			if (wantedKey.equals(translatable.m_237508_())) {
				return true;
			}
			for (Object argument : translatable.m_237523_()) {
				if (argument instanceof Component child
						&& containsTranslationKey(child, wantedKey)) {
					return true;
				}
			}
		}
		for (Component sibling : component.m_7360_()) {
			if (containsTranslationKey(sibling, wantedKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills are painted outer to inner. Each later rectangle covers the previous one, so the order
	 * produces two faint aura bands around a near-opaque body.
	 */
	private static void drawPanel(GuiGraphics graphics, int x, int y, int accent, int phase) {
		// Multi-layer aura.
		graphics.m_280509_(x - 5, y + 4, x + PANEL_WIDTH + 5, y + PANEL_HEIGHT - 3,
			argb(18, accent));
		graphics.m_280509_(x - 3, y + 2, x + PANEL_WIDTH + 3, y + PANEL_HEIGHT - 1,
			argb(34, accent));
		graphics.m_280509_(x - 1, y, x + PANEL_WIDTH + 1, y + PANEL_HEIGHT + 1, 0xD8090B13);
		graphics.m_280509_(x, y + 1, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xEF05070D);
		// The top rim is lightened more in phase 3 (33% toward white instead of 18%).
		int rim = mix(accent, 0xFFFFFF, phase == 3 ? 0.33f : 0.18f);
		graphics.m_280509_(x + 9, y, x + PANEL_WIDTH - 9, y + 1, argb(220, rim));
		graphics.m_280509_(x + 14, y + PANEL_HEIGHT - 1, x + PANEL_WIDTH - 14, y + PANEL_HEIGHT,
			argb(150, accent));

		// Corner ornaments.
		graphics.m_280509_(x, y + 5, x + 2, y + 17, argb(230, accent));
		graphics.m_280509_(x + 2, y + 3, x + 12, y + 5, argb(230, accent));
		graphics.m_280509_(x + PANEL_WIDTH - 2, y + 5, x + PANEL_WIDTH, y + 17, argb(230, accent));
		graphics.m_280509_(x + PANEL_WIDTH - 12, y + 3, x + PANEL_WIDTH - 2, y + 5, argb(230, accent));
		graphics.m_280509_(x + 4, y + PANEL_HEIGHT - 6, x + 6, y + PANEL_HEIGHT - 2,
			argb(145, accent));
		graphics.m_280509_(x + PANEL_WIDTH - 6, y + PANEL_HEIGHT - 6,
			x + PANEL_WIDTH - 4, y + PANEL_HEIGHT - 2, argb(145, accent));
	}

	private static void drawTitle(GuiGraphics graphics, Font font, int x, int y,
								  BossStyle style, int accent) {
		String title = "◆ " + style.displayName + " ◆  " + style.epithet;
		int titleX = x + (PANEL_WIDTH - font.m_92895_(title)) / 2;
		graphics.m_280056_(font, title, titleX + 1, y + 4, 0xC0000000, false);
		graphics.m_280056_(font, title, titleX, y + 3, 0xFF000000 | mix(accent, 0xFFFFFF, 0.64f), true);
	}

	private static void drawHealth(GuiGraphics graphics, Font font, int x, int y, float health,
								   int phase, BossStyle style, int accent,
								   BossSkillCatalog.BossSkill currentSkill) {
		int barX = x + 19;
		int barY = y + 15;
		// For example, health 0.5 fills round(226 × 0.5) = 113 columns. The clamp guards against
		// rounding past the bar.
		int fillWidth = Mth.m_14045_(Math.round(BAR_WIDTH * health), 0, BAR_WIDTH);

		// Socket + dual-color energy fill.
		graphics.m_280509_(barX - 2, barY - 2, barX + BAR_WIDTH + 2, barY + 12, 0xFF151825);
		graphics.m_280509_(barX - 1, barY - 1, barX + BAR_WIDTH + 1, barY + 11, argb(105, accent));
		graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + 10, 0xFF090B12);
		for (int i = 0; i < fillWidth; i++) {
			// The gradient position is measured against the full bar width, not the fill. A
			// half-full bar therefore shows only the dark half of the gradient.
			float normalized = (float) i / Math.max(1, BAR_WIDTH - 1);
			int gradient = mix(darken(accent, 0.56f), mix(accent, 0xFFFFFF, 0.28f), normalized);
			graphics.m_280509_(barX + i, barY + 1, barX + i + 1, barY + 9, 0xFF000000 | gradient);
		}
		if (fillWidth > 0) {
			graphics.m_280509_(barX, barY, barX + fillWidth, barY + 2,
				argb(145, mix(accent, 0xFFFFFF, 0.72f)));
			graphics.m_280509_(barX, barY + 8, barX + fillWidth, barY + 10,
				argb(180, darken(accent, 0.45f)));
		}

		// Nine tick marks at tenths of the bar. For example, division 5 sits at barX + 113.
		for (int division = 1; division < 10; division++) {
			int markX = barX + Math.round(BAR_WIDTH * division / 10.0f);
			graphics.m_280509_(markX, barY, markX + 1, barY + 10, 0xA9000000);
			graphics.m_280509_(markX + 1, barY + 1, markX + 2, barY + 9, 0x24FFFFFF);
		}

		if (fillWidth > 3) {
			// A clock value divided by 22 cycles the sweep through -18..243, so the glint enters
			// from off the left edge. The window is 12 columns wide and clipped to the fill. For
			// example, with sweep 100, column 106 gets alpha 78, and column 100 gets 78 - 6 × 10 =
			// 18.
			int sweep = (int) ((Util.m_137550_() / 22) % 262) - 18;
			int start = Mth.m_14045_(sweep, 0, fillWidth);
			int end = Mth.m_14045_(sweep + 12, 0, fillWidth);
			for (int i = start; i < end; i++) {
				int distance = Math.abs((sweep + 6) - i);
				int alpha = Math.max(0, 78 - distance * 10);
				graphics.m_280509_(barX + i, barY + 1, barX + i + 1, barY + 9,
					(alpha << 24) | 0xFFFFFF);
			}
			// A bright 2 px cap marks the current fill edge.
			graphics.m_280509_(barX + fillWidth - 1, barY - 1, barX + fillWidth + 1, barY + 11,
				argb(205, mix(accent, 0xFFFFFF, 0.7f)));
		}

		// Zero-padded to width 5. For example, health 0.5 gives "HP 050.0%".
		String hpText = String.format(Locale.ROOT, "HP %05.1f%%", health * 100.0f);
		int statusX = barX;
		String statusText = style.phaseName(phase);
		// With a matching skill, an icon frame is drawn, the status text moves 17 px right, and it
		// shows the skill name instead of the phase name.
		if (currentSkill != null) {
			int iconX = barX;
			int iconY = y + 27;
			int frameColor = mix(accent, 0xFFFFFF, 0.46f);
			graphics.m_280509_(iconX - 1, iconY - 1, iconX + SKILL_ICON_SIZE + 1,
				iconY + SKILL_ICON_SIZE + 1, 0xD8050710);
			graphics.m_280509_(iconX - 1, iconY - 1, iconX + SKILL_ICON_SIZE + 1, iconY,
				argb(220, frameColor));
			graphics.m_280509_(iconX - 1, iconY + SKILL_ICON_SIZE, iconX + SKILL_ICON_SIZE + 1,
				iconY + SKILL_ICON_SIZE + 1, argb(150, accent));
			// Draws the whole textureSize square of the icon texture, shrunk into 13×13.
			graphics.m_280411_(currentSkill.icon(), iconX, iconY, SKILL_ICON_SIZE, SKILL_ICON_SIZE,
				0.0f, 0.0f, style.textureSize, style.textureSize, style.textureSize,
				style.textureSize);
			statusX += SKILL_ICON_SIZE + 4;
			statusText = currentSkill.name().getString();
		}

		// The HP text is right-aligned to the bar's end. The status text may use the space up to 6
		// px before it.
		int hpX = barX + BAR_WIDTH - font.m_92895_(hpText);
		statusText = fitText(font, statusText, Math.max(0, hpX - statusX - 6));
		graphics.m_280056_(font, statusText, statusX, y + 29,
			0xFF000000 | mix(accent, 0xFFFFFF, 0.42f), true);
		graphics.m_280056_(font, hpText, hpX, y + 29, 0xFFF3F5FF, true);
	}

	/**
	 * Returns the text unchanged if it fits, otherwise the longest prefix that fits plus "...". It
	 * returns "" when even the ellipsis does not fit. Cutting by code points keeps surrogate pairs
	 * whole.
	 */
	private static String fitText(Font font, String text, int maxWidth) {
		if (maxWidth <= 0) {
			return "";
		}
		if (font.m_92895_(text) <= maxWidth) {
			return text;
		}
		String ellipsis = "...";
		if (font.m_92895_(ellipsis) > maxWidth) {
			return "";
		}
		int contentWidth = Math.max(0, maxWidth - font.m_92895_(ellipsis));
		StringBuilder fitted = new StringBuilder();
		for (int offset = 0; offset < text.length();) {
			int codePoint = text.codePointAt(offset);
			offset += Character.charCount(codePoint);
			String candidate = text.substring(0, offset);
			if (font.m_92895_(candidate) > contentWidth) {
				break;
			}
			fitted.appendCodePoint(codePoint);
		}
		return fitted + ellipsis;
	}

	private static int argb(int alpha, int rgb) {
		// Clamps alpha into the top byte and discards any alpha in rgb. For example, argb(18,
		// 0x20CFFF) is 0x1220CFFF.
		return (Mth.m_14045_(alpha, 0, 255) << 24) | (rgb & 0x00FFFFFF);
	}

	/**
	 * Scales each channel by amount. The result carries no alpha, so callers pass it through argb
	 * or mix.
	 */
	private static int darken(int rgb, float amount) {
		int red = Math.round(((rgb >> 16) & 0xFF) * amount);
		int green = Math.round(((rgb >> 8) & 0xFF) * amount);
		int blue = Math.round((rgb & 0xFF) * amount);
		return (red << 16) | (green << 8) | blue;
	}

	/**
	 * Interpolates each channel linearly, with amount clamped to 0..1. For example, mixing black
	 * and white at 0.5 gives 128 per channel (127.5 rounds up), which is 0x808080. The result has
	 * no alpha byte.
	 */
	private static int mix(int first, int second, float amount) {
		amount = Mth.m_14036_(amount, 0.0f, 1.0f);
		int red = Math.round(Mth.m_14179_(amount, (first >> 16) & 0xFF, (second >> 16) & 0xFF));
		int green = Math.round(Mth.m_14179_(amount, (first >> 8) & 0xFF, (second >> 8) & 0xFF));
		int blue = Math.round(Mth.m_14179_(amount, first & 0xFF, second & 0xFF));
		return (red << 16) | (green << 8) | blue;
	}
}
