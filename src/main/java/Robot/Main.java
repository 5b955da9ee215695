package Robot;

public class Main {

    /**
     * Lays out a small world, records the crane carrying the pile at place 0 to place 2, reading
     * its top block on the way, and opens the window that replays these moves.
     */
    public static void main(String[] args) {
        Robot_2.initialize(3, 4);
        Robot_2.addBlock(0);
        Robot_2.addBlock(0, 7);
        Robot_2.addBlock(0, 9, "top");
        Robot_2.addBlock(1);
        while (!Robot_2.isEmptyColumn()) {
            Robot_2.pickBlock();
            if (Robot_2.getNbBlocks() == 2) {
                System.out.println("The crane carries block " + Robot_2.readBlock());
            }
            Robot_2.move(2);
            Robot_2.putBlock();
            Robot_2.moveLeft();
            Robot_2.moveLeft();
        }
        Robot_2.play();
    }
}
