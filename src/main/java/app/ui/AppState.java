package app.ui;

/** The clan whose member list is open, so the list's further pages ask for the same clan. */
final class AppState {
    static final AppState current = new AppState();
    final Selection selection = new Selection();

    static final class Selection {
        /** The clan's id, set when its members are asked for (ClanMembersRequest). */
        short value;
    }
}
