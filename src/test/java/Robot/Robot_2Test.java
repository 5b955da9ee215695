/*
 * Drives Robot_2's static world directly, without play(), and checks each step against its own
 * piles. Each test begins with its own initialize call, then adds blocks, moves the crane, and
 * reads back through getNbBlocks, isEmptyColumn, readBlock and removeBlock.
 */
package Robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Laying out the world and recording crane moves, as Robot_2's own piles answer them.
 */
public class Robot_2Test {

    @Test
    public void addBlockFillsTheNamedPilesAndDropsOnAFullPile() {
        Robot_2.initialize(3, 2);
        Robot_2.addBlock(0);
        // Under initialize(3, 2) the third add on pile 2 is dropped. Pile 2 ends with 2 blocks and
        // 6 on top, while pile 0, under the crane, holds 1.
        Robot_2.addBlock(2, 5);
        Robot_2.addBlock(2, 6, "six");
        Robot_2.addBlock(2);
        assertEquals(1, Robot_2.getNbBlocks());
        Robot_2.move(2);
        assertEquals(2, Robot_2.getNbBlocks());
        assertEquals(6, Robot_2.removeBlock(2).getNumber());
    }

    @Test
    public void movesChangeThePileTheCraneIsOver() {
        Robot_2.initialize(3, 2);
        // The crane starts over pile 0, which is empty while pile 1 holds the only block.
        Robot_2.addBlock(1);
        assertTrue(Robot_2.isEmptyColumn());
        Robot_2.moveRight();
        assertEquals(1, Robot_2.getNbBlocks());
        Robot_2.move(1);
        assertTrue(Robot_2.isEmptyColumn());
        Robot_2.moveLeft();
        assertFalse(Robot_2.isEmptyColumn());
    }

    @Test
    public void pickAndPutCarryABlockBetweenPiles() {
        Robot_2.initialize(2, 3);
        Robot_2.addBlock(0);
        Robot_2.addBlock(0);
        // Picking leaves 1 block in pile 0. Putting it down over pile 1 gives that pile 1 block,
        // and pile 0 keeps its 1.
        Robot_2.pickBlock();
        assertEquals(1, Robot_2.getNbBlocks());
        Robot_2.moveRight();
        Robot_2.putBlock();
        assertEquals(1, Robot_2.getNbBlocks());
        Robot_2.moveLeft();
        assertEquals(1, Robot_2.getNbBlocks());
    }

    @Test
    public void readBlockGivesTheNumberOfTheCarriedBlock() {
        Robot_2.initialize(2, 2);
        Robot_2.addBlock(0);
        Robot_2.addBlock(1);
        // Pile 1 gets a default block with 8 on top. Carrying 8 to pile 0 uncovers that default
        // block, whose number must be first + 1, so default blocks are numbered in the order they
        // are added.
        Robot_2.addBlock(1, 8, "eight");
        Robot_2.pickBlock();
        int first = Robot_2.readBlock();
        Robot_2.putBlock();
        Robot_2.moveRight();
        Robot_2.pickBlock();
        assertEquals(8, Robot_2.readBlock());
        Robot_2.moveLeft();
        Robot_2.putBlock();
        Robot_2.moveRight();
        Robot_2.pickBlock();
        assertEquals(first + 1, Robot_2.readBlock());
    }
}
