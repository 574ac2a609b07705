// Small working replacement of the Memeko mod's jp.torroro.memeko.ability.Ability: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.memeko.ability;

public enum Ability {
    BACKSTAB(15),
    TRIPLE_BLINK(20),
    SNIPER_KNIFE(20),
    SHOCKWANDER(30),
    SPINNING_BLADES(35),
    SLASH_TRANSFER(25),
    REVERSAL_SLASH(20),
    KNIFE_RAIN(35),
    POISON_KNIFE(30),
    DEATH_DANCE(60);

    private final int energyCost;

    Ability(int energyCost) {
        this.energyCost = energyCost;
    }

    public int energyCost() {
        return energyCost;
    }
}
