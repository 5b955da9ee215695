/*
 * Animates crane moves one at a time over side-by-side piles of blocks. execute sets a phase and a
 * target place and starts a Swing timer. On each tick, actionPerformed moves the crane one pixel
 * toward the target, moves a block between the pile and the crane at the bottom of a pick or put,
 * and stops the timer once the crane is back up. canMove reports whether the timer is idle, so a
 * caller can wait before sending the next move.
 */
package Robot;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 *
 * This class represents the moves of blocks inside the visualization
 * panel.
 *
 */
public class MyPanel extends JPanel implements ActionListener {

    private static final int MOVE_CRANE = 0;
    private static final int DOWN_CRANE_FOR_PICK = 1;
    private static final int UP_CRANE_FOR_PICK = 2;
    private static final int DOWN_CRANE_FOR_PUT = 4;
    private static final int UP_CRANE_FOR_PUT = 5;
    private static final int NO_PHASE = 5;
    private int nbPlaces;
    private int nbMaxBlocks;
    private int blockSize;
    /**
     * blocks[place][level] holds a pile bottom-up; freePos[place] is both its block count and the
     * next free level.
     */
    private Block[][] blocks;
    private Block movingBlock;
    private int[] freePos;
    private int craneXPosition;
    private int craneYPosition;
    private int border = 5;
    private int craneWidth = 2;
    private Timer timer;
    private int movingPhase;
    private int goalBlock;
    private int craneBlock;

    public MyPanel(int nbPlaces, int nbMaxBlocks, int blockSize, int timerDisplay) {
        this.nbMaxBlocks = nbMaxBlocks;
        this.nbPlaces = nbPlaces;
        blocks = new Block[nbPlaces][nbMaxBlocks];
        freePos = new int[nbPlaces];
        craneXPosition = border;
        craneYPosition = border + blockSize;
        craneBlock = 0;
        this.blockSize = blockSize;

        timer = new Timer(timerDisplay, this);
        movingPhase = NO_PHASE;
        // Places are two block widths apart, so 3 places at size 50 give a width of 5*50+10 = 260;
        // the height leaves three extra rows for the crane and the ground.
        setPreferredSize(new Dimension((2 * nbPlaces - 1) * blockSize + 2 * border, (nbMaxBlocks + 3) * blockSize + 2 * border));
    }

    public void addBlock(Block b, int place) {
        // A block added to a full pile is dropped silently.
        if (freePos[place] < nbMaxBlocks) {
            blocks[place][freePos[place]] = b;
            freePos[place] = freePos[place] + 1;
        }
    }

    public Block removeBlock(int place) {
        Block res = null;
        // An empty pile yields null.
        if (freePos[place] > 0) {
            res = blocks[place][freePos[place] - 1];
            freePos[place] = freePos[place] - 1;
        }
        return res;
    }

    public void drawCrane(Graphics g, int xPlace, int yPlace) {
        // Rail across the full width, hook arc at the crane, and cable from the rail down to the
        // hook.
        g.fillRect(border, border, (2 * nbPlaces - 1) * blockSize, craneWidth * 2);
        g.fillArc(xPlace, yPlace - 2, blockSize, blockSize / 3, 0, 180);
        g.fillRect(xPlace + blockSize / 2 - craneWidth / 2, border, craneWidth, yPlace - border);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        for (int i = 0; i < nbPlaces; i++) {
            g.drawRect(border + 2 * i * blockSize-1, border + (nbMaxBlocks + 3) * blockSize, blockSize+2, 2);
            for (int j = 0; j < freePos[i]; j++) {
                // Level j is drawn at row nbMaxBlocks+2-j, so with 4 levels, size 50 and border 5,
                // level 0 sits at y=305, just above the ground line.
                blocks[i][j].draw(g, border + 2 * i * blockSize, border + (nbMaxBlocks + 2 - j) * blockSize, blockSize);
            }
        }
        drawCrane(g, craneXPosition, craneYPosition);
        if(movingBlock != null) {
            // The carried block hangs just below the hook, so it follows the crane on every tick.
            movingBlock.draw(g, craneXPosition, craneYPosition + blockSize / 6, blockSize);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == timer) {
            if (movingPhase == MOVE_CRANE) {
                // The target x is border+2*goalBlock*blockSize; for place 2 at size 50 that is
                // 205.
                if (craneXPosition > border + 2 * goalBlock * blockSize) {
                    craneXPosition--;
                } else if (craneXPosition < border + 2 * goalBlock * blockSize) {
                    craneXPosition++;
                } else {
                    movingPhase = NO_PHASE;
                    timer.stop();
                }
            } else if (movingPhase == DOWN_CRANE_FOR_PICK) {
                // The crane descends to one row above the top block plus three quarters of a row,
                // which puts the hanging block level with the top block; with 4 levels, 3 blocks
                // and size 50 it stops at 192.
                if (craneYPosition < border + (nbMaxBlocks + 2 - freePos[goalBlock]) * blockSize + blockSize * 3 / 4) {
                    craneYPosition++;
                } else {
                    movingBlock = removeBlock(goalBlock);
                    movingPhase = UP_CRANE_FOR_PICK;
                }
            } else if (movingPhase == UP_CRANE_FOR_PICK) {
                if (craneYPosition > border + blockSize) {
                    craneYPosition--;
                } else {
                    movingPhase = NO_PHASE;
                    timer.stop();
                }
            } else if (movingPhase == DOWN_CRANE_FOR_PUT) {
                if (craneYPosition < border + (nbMaxBlocks + 1 - freePos[goalBlock]) * blockSize + blockSize * 3 / 4) {
                    craneYPosition++;
                } else {
                    // The block joins the pile only at the bottom, so until then paint draws it
                    // under the crane.
                    addBlock(movingBlock, goalBlock);
                    movingBlock = null;
                    movingPhase = UP_CRANE_FOR_PUT;
                }
            } else if (movingPhase == UP_CRANE_FOR_PUT) {
                if (craneYPosition > border + blockSize) {
                    craneYPosition--;
                } else {
                    movingPhase = NO_PHASE;
                    timer.stop();
                }
            }
        }
        repaint();
    }

    /**
     * The replay thread polls this before each execute.
     */
    synchronized boolean canMove() {
        return !timer.isRunning();
    }

    void execute(Deplacement m) {
        if (m.getType() == Deplacement.MOVE_CRANE) {
            movingPhase = MOVE_CRANE;
            // Moves are relative, and craneBlock is updated at once, so the next move counts from
            // this target.
            goalBlock = craneBlock + m.getNbDep();
            craneBlock = goalBlock;
            timer.start();
        } else if (m.getType() == Deplacement.PICK_BLOCK) {
            movingPhase = DOWN_CRANE_FOR_PICK;
            goalBlock = craneBlock;
            timer.start();
        }else if (m.getType() == Deplacement.PUT_BLOCK) {
            movingPhase = DOWN_CRANE_FOR_PUT;
            goalBlock = craneBlock;
            timer.start();
        } else if (m.getType() == Deplacement.PRINT_NUMBER) {
            // A read starts no timer, so canMove stays true and the next move follows at once.
            if(movingBlock != null) {
                movingBlock.setName(""+movingBlock.getNumber());
                repaint();
            }
        }
    }
}
