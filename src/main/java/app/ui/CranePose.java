package app.ui;

/** Which of its four poses the airship's crane takes to reach a point. */
final class CranePose {
    /**
     * 0 and 1 hang down towards a point mostly below, on the left and on the right (as
     * Player.setTarget picks them); 2 and 3 reach out sideways, to the right and to the left.
     */
    static int pick(int x, int y, int targetX, int targetY) {
        int dx = targetX - x;
        if (Math.abs(targetY - y) >= Math.abs(dx)) {
            return dx > 0 ? 1 : 0;
        }
        return dx > 0 ? 2 : 3;
    }
}
