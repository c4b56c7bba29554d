/**
 * A board that a {@link MenuView} belongs to: it maps key codes to game actions and takes the
 * item that the player selects.
 */
interface MenuOwner {

    /** Canvas provides this: the game action of a key code. */
    int getGameAction(int keyCode);

    /** Called with the index of the item selected in the menu shown for the current state. */
    void onMenuSelect(byte index);
}
