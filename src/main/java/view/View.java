package view;

/** The viewport GameHolder applies and resizes. */
public interface View {
    void apply();

    void update(int screenWidth, int screenHeight);
}
