// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event (plain, for running the mod without the game).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event cancels here; Forge throws UnsupportedOperationException unless the event is
     * cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
