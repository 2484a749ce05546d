/*
 * Keeps the match's players in shared static arrays indexed by slot, with lookups and state
 * updates over them. spawnPlayers fills the first slots from the lobby's slot list and leaves
 * bossOffset at the number of slots it scanned. spawnBosses must run after it: it writes monsters
 * from the spare list starting at that offset, then empties the list. setNextPlayer hands the turn
 * to a slot by resetting that player's action state, clearing per-turn flags on every occupied
 * slot, sending the active player's position, and then updating localSlot and the camera target.
 */
package app.ui;

import core.Session;

public final class PlayerManager {
    /**
     * A null entry means an empty slot; most methods here index it without a null check, so
     * callers must pass occupied slots.
     */
    public static Player[] players;
    /**
     * Filled by syncPositions together with yPositions; -1 marks an empty slot, and positions are
     * truncated to short.
     */
    public static short[] xPositions;
    public static short[] yPositions;
    public static int[] playerIds;
    /**
     * Slot read by getLocalPlayer and isLocalTurn; setNextPlayer sets it and points the camera at
     * it.
     */
    public static byte localSlot;
    public static int unusedCount;
    /**
     * Number of slots spawnPlayers scans when LobbyScreen.mode is 7; in any other mode it scans 8.
     */
    public static int playerLimit;
    public static int spareCounter;
    public static int spareIndex;
    /** How far the airship boss and its parts are lifted together, shared by all of them. */
    public static int swayOffset;
    /**
     * First slot spawnBosses writes to; spawnPlayers resets it, and each spawnBosses call advances
     * it by the spare list size.
     */
    private int bossOffset;
    private int playerCount;

    /**
     * Runs only when GameScreen.statusText is the same reference as the literal "", because ==
     * compares references, not contents.
     */
    public static void setNextPlayer(final byte slot) {
        if (GameScreen.statusText == "") {
            PlayerManager.players[slot].flinched = true;
            // A player in state 8 keeps its state and frame; any other state is reset to 0 before
            // pickFrame runs.
            if (PlayerManager.players[slot].state != 8) {
                PlayerManager.players[slot].state = 0;
                PlayerManager.players[slot].pickFrame();
            }
            PlayerManager.players[slot].height = 0;
            PlayerManager.players[slot].currentAction = -1;
            if (PlayerManager.players[slot].aiming) {
                PlayerManager.players[slot].aiming = false;
            }
            if (PlayerManager.players[slot].animId != 15) {
                PlayerManager.players[slot].blockedAhead = true;
            }
            // Every occupied slot, including the new one, loses alive, and loses blocked unless it
            // is in state 5; boomCount is reset once per occupied slot.
            for (int i = 0; i < PlayerManager.players.length; ++i) {
                if (PlayerManager.players[i] != null) {
                    PlayerManager.players[i].alive = false;
                    if (PlayerManager.players[i].state != 5) {
                        PlayerManager.players[i].blocked = false;
                    }
                    GameEngine.boomCount = 0;
                    if (i == GameScreen.activeSlot) {
                        // Snap the active player to the pointer position
                        if (PlayerManager.players[i].posX != PlayerManager.players[i].pointerX) {
                            PlayerManager.players[i].posX = PlayerManager.players[i].pointerX;
                        }
                        if (PlayerManager.players[i].posY != PlayerManager.players[i].pointerY) {
                            PlayerManager.players[i].posY = PlayerManager.players[i].pointerY;
                        }
                        // Once canFire is true, later calls send nothing for this player until
                        // something sets it back to false.
                        if (!(PlayerManager.players[i].canFire)) {
                            PacketSender.getInstance().sendShortPair((short)PlayerManager.players[i].posX, (short)PlayerManager.players[i].posY);
                            PlayerManager.players[i].canFire = true;
                        }
                    }
                }
            }
            // The HUD is reset before localSlot and the camera change, so both follow the new slot
            // from here on.
            GameScreen.hud.reset();
            PlayerManager.localSlot = slot;
            GameScreen.camera.setTargetIndex(slot);
        }
    }
    
    public static void syncPositions() {
        for (int i = 0; i < PlayerManager.players.length; ++i) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.xPositions[i] = (short) PlayerManager.players[i].posX;
                PlayerManager.yPositions[i] = (short) PlayerManager.players[i].posY;
            }
            else {
                PlayerManager.xPositions[i] = -1;
                PlayerManager.yPositions[i] = -1;
            }
        }
    }
    
    /**
     * Only the last position changes; posX and posY stay as they are, while blinded is set and
     * moveTimer restarts at 0.
     */
    public static void recordMove(final int slot, final short x, final short y) {
        PlayerManager.players[slot].lastX = x;
        PlayerManager.players[slot].lastY = y;
        PlayerManager.players[slot].blinded = true;
        PlayerManager.players[slot].moveTimer = 0;
    }
    
    /**
     * Gives the entry or null either way; an out-of-range localSlot throws instead.
     */
    public static Player getLocalPlayer() {
        return (PlayerManager.players[PlayerManager.localSlot] == null) ? null : PlayerManager.players[PlayerManager.localSlot];
    }
    
    /**
     * Returns the first occupied slot with that playerId, or null when none matches.
     */
    public static Player findPlayerById(final int id) {
        for (int i = 0; i < PlayerManager.players.length; ++i) {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].playerId == id) {
                return PlayerManager.players[i];
            }
        }
        return null;
    }
    
    /**
     * Matches the kind field, not the array index; spawnBosses sets kind from the lobby entry's
     * mode.
     */
    public static Player findPlayerBySlot(final int slot) {
        for (int i = 0; i < PlayerManager.players.length; ++i) {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].kind == slot) {
                return PlayerManager.players[i];
            }
        }
        return null;
    }
    
    public static void moveAt(final int slot, final short x, final short y) {
        PlayerManager.players[slot].setTarget(x, y);
    }
    
    /**
     * Falls back to an empty string when no occupied slot has that playerId.
     */
    public static String getPlayerName(final int id) {
        for (int i = 0; i < PlayerManager.players.length; ++i) {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].playerId == id) {
                return PlayerManager.players[i].nameText;
            }
        }
        return "";
    }
    
    public static boolean isLocalTurn() {
        return PlayerManager.localSlot == GameScreen.activeSlot;
    }
    
    /**
     * Sets position, packedX and last position; only the active slot also gets Player.setPosition.
     */
    public static void setPosition(final int slot, final short x, final short y) {
        PlayerManager.players[slot].posX = x;
        PlayerManager.players[slot].posY = y;
        PlayerManager.players[slot].packedX = x;
        PlayerManager.players[slot].lastX = x;
        PlayerManager.players[slot].lastY = y;
        if (slot == GameScreen.activeSlot) {
            PlayerManager.players[slot].setPosition(x, y);
        }
    }
    
    public final void spawnBosses(final short[] xs, final short[] ys) {
        final Player[] players = PlayerManager.players;
        // Bosses are placed after the slots already taken
        for (int i = 0; i < xs.length; ++i) {
            // Writing starts at bossOffset, which spawnPlayers leaves equal to the number of slots
            // it scanned. Each entry is cleared even when its X is -1, and spare list entry i must
            // describe xs entry i.
            players[this.bossOffset + i] = null;
            if (xs[i] != -1) {
                final DecoderState decoderState = (DecoderState) LobbyScreen.instance.spareList.elementAt(i);
                final boolean b = Session.player.currentIndex != decoderState.currentIndex;
                // The last flag is true when this entry's currentIndex differs from the session
                // player's; direction is fixed at 2, and hp and maxHp both come from the entry's
                // index.
                players[i + this.bossOffset] = new Monster(decoderState.currentIndex, (byte)1, xs[i], ys[i], b, 2, decoderState.row, decoderState.index);
                final int n = i + this.bossOffset;
                final String title = decoderState.title;
                players[n].nameText = title;
                final int n2 = decoderState.index;
                players[n].hp = n2;
                players[n].maxHp = n2;
                players[n].playable = false;
                players[n].kind = decoderState.mode;
            }
        }
        // Grows by the full list size, -1 entries included: with bossOffset 8 and two spares,
        // bosses land in slots 8 and 9 and the offset becomes 10.
        this.bossOffset += LobbyScreen.instance.spareList.size();
        // Emptied so a later call starts from a fresh list and cannot reuse these entries.
        LobbyScreen.instance.spareList.removeAllElements();
    }
    
    /**
     * Lobby slot entry i must describe slot i; an X of -1 leaves that slot null.
     */
    public final void spawnPlayers(final short[] xs, final short[] ys, final short[] hps) {
        int playerCount = 0;
        this.playerCount = 0;
        this.bossOffset = 0;
        int n;
        if (LobbyScreen.mode == 7) {
            n = PlayerManager.playerLimit;
        }
        else {
            n = 8;
        }
        for (int i = 0; i < n; ++i) {
            PlayerManager.players[i] = null;
            if (xs[i] != -1) {
                final DecoderState decoderState = (DecoderState) LobbyScreen.instance.slots.elementAt(i);
                final boolean b = Session.player.currentIndex != decoderState.currentIndex;
                // Inactive entries become a Player that takes the entry's icon, while active
                // entries become a Monster; even slots get 2 and odd ones 0, so slot 3 gets 0.
                if (!(decoderState.active)) {
                    PlayerManager.players[i] = new Player(decoderState.currentIndex, (byte)i, xs[i], ys[i], b, (i % 2 == 0) ? 2 : 0, decoderState.row, decoderState.topTable, hps[i]);
                    PlayerManager.players[i].flashSprite = decoderState.icon;
                }
                else {
                    PlayerManager.players[i] = new Monster(decoderState.currentIndex, (byte)i, xs[i], ys[i], b, (i % 2 == 0) ? 2 : 0, decoderState.row, hps[i]);
                }
                PlayerManager.players[i].nameText = decoderState.title;
                PlayerManager.players[i].effectId = decoderState.level;
                // The session's own entry receives a copy of the lobby slot states, and its slot
                // becomes GameScreen.activeSlot.
                if (!b) {
                    PlayerManager.players[i].itemSlots = LobbyScreen.instance.copySlotStates();
                    GameScreen.activeSlot = (byte)i;
                }
            }
            // Counts every scanned slot, empty ones too, so bossOffset ends equal to n.
            ++this.playerCount;
        }
        this.bossOffset = this.playerCount;
        // Fills playerIds with their own indexes up to n, so when n is 8 entries 0 through 7 hold
        // 0 through 7.
        while (playerCount < n) {
            PlayerManager.playerIds[playerCount] = playerCount;
            ++playerCount;
        }
    }
}
