// Small working replacement of the Gojo mod's jp.torroro.gojo.ability.Ability: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.gojo.ability;

public enum Ability {
    INFINITY(10),
    BLUE(15),
    MAX_BLUE(35),
    RED(25),
    PURPLE(60),
    BLUE_BARRAGE(20),
    TELEPORT(10),
    REVERSE_CURSED(30),
    UNLIMITED_VOID(50),
    BLACK_FLASH(40);

    private final int energyCost;

    Ability(int energyCost) {
        this.energyCost = energyCost;
    }

    public int energyCost() {
        return energyCost;
    }
}
