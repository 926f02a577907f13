/*
 * a() unlinks manager.j from the binder of manager.m, then clears m and sets g to false; m is
 * cleared only after it has been used to reach the binder.
 */
package unnamed;

public final class DeathRecipientHolder extends y92 {
    public final za2 owner;

    public DeathRecipientHolder(za2 owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        bb2 manager = this.owner.a;
        manager.b.a("unlinkToDeath");
        manager.m.asBinder().unlinkToDeath(manager.j, 0);
        za2 boundServiceConnection = this.owner;
        boundServiceConnection.a.m = null;
        boundServiceConnection.a.g = false;
    }
}
