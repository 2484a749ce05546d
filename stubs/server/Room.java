package server;

/**
 * Stand-in for the game server: one room of an area, with its eight slots, host, bet, map, seat
 * count, optional password, ready flags and, while it plays, its battle.
 */
final class Room {

    final int id, area, mode;
    final String name, password;
    final int defaultBet;
    final GameServer.Client[] slots = new GameServer.Client[Battle.SLOTS];
    final boolean[] ready = new boolean[Battle.SLOTS];
    int seats = Battle.SLOTS, bet, map, host = -1;
    Battle battle;

    Room(int id, int area, int mode, String name, String password, int bet) {
        this.id = id;
        this.area = area;
        this.mode = mode;
        this.name = name;
        this.password = password;
        defaultBet = this.bet = bet;
    }

    int count() {
        int n = 0;
        for (GameServer.Client c : slots) {
            if (c != null) {
                n++;
            }
        }
        return n;
    }

    /** The first free seat, or -1. */
    int free() {
        for (int s = 0; s < seats; s++) {
            if (slots[s] == null) {
                return s;
            }
        }
        return -1;
    }

    /** 0 waiting, 1 playing, 2 full: the icon row of the room list. */
    int state() {
        return battle != null ? 1 : free() < 0 ? 2 : 0;
    }

    /** An empty room goes back to how it was set up. */
    void resetIfEmpty() {
        if (count() == 0) {
            seats = Battle.SLOTS;
            bet = defaultBet;
            map = 0;
            host = -1;
            battle = null;
        }
    }
}
