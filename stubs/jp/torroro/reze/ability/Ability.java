// Small working replacement of the Reze mod's jp.torroro.reze.ability.Ability: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.reze.ability;

public enum Ability {
    EXPLOSIVE_PUNCH(10),
    EXPLOSIVE_KICK(15),
    BLAST_DASH(20),
    BLAST_FLIGHT(25),
    SPARK_VOLLEY(20),
    LIMB_MISSILE(30),
    FUSE_BARRAGE(30),
    DECOY_BOMB(25),
    TORPEDO_CHARGE(45),
    CATASTROPHE(60);

    private final int energyCost;

    Ability(int energyCost) {
        this.energyCost = energyCost;
    }

    public int energyCost() {
        return energyCost;
    }
}
