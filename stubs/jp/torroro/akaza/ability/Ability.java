// Small working replacement of the Akaza mod's jp.torroro.akaza.ability.Ability: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.akaza.ability;

public enum Ability {
    RASHIN(5),
    KUSHIKI(15),
    RANSHIKI(10),
    MESSHIKI(25),
    KAMURO_SAKIWARI(20),
    RYUSEN_GUNKOU(20),
    HIYUSEI_SENRIN(25),
    MANYO_SENYANAGI(30),
    KISHIN_YAESHIN(45),
    AOGIN_RANZANKOU(60);

    private final int spiritCost;

    Ability(int spiritCost) {
        this.spiritCost = spiritCost;
    }

    public int spiritCost() {
        return spiritCost;
    }
}
