package Robot;

/**
 *
 * Represents all crane moves
 * 
 * Several types of moves are possible
 * - pick a block
 * - put a block
 * - move the crane to an other column
 * - read the number of the carried block
 */

public class Deplacement {

    public static final int PICK_BLOCK = 0;
    public static final int PUT_BLOCK = 1;
    public static final int MOVE_CRANE = 2;
    /**
     * Value 3 is unused. toString reports any type other than the first three as a read.
     */
    public static final int PRINT_NUMBER = 4;
    private int depType;
    /**
     * Signed column offset, where a negative value moves left. It is 0 when the one-argument
     * constructor is used.
     */
    private int nbDep;

    public Deplacement(int type) {
        depType = type;
    }

    public Deplacement(int type, int n) {
        this(type);
        nbDep = n;
    }

    public int getType() {
        return depType;
    }

    public int getNbDep() {
        return nbDep;
    }

    @Override
    public String toString() {
        if (depType == PICK_BLOCK) {
            return "pick block";
        } else if (depType == PUT_BLOCK) {
            return "put block";
        } else if (depType == MOVE_CRANE) {
            if (nbDep == 1) {
                return "move right";
            } else if (nbDep == -1) {
                return "move left";
            } else {
                return "move " + nbDep;
            }
        } else {
            return "read block";
        }
    }
}
