package Robot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 *
 * This class represents the crane robot. A MyPanel object is used
 * to visualize moves of the robot.
 * 
 */

public class Robot_2 {

    private static MyPanel myPanel;
    /**
     * Robot_2 keeps its own copy of the piles, which changes as soon as a move is recorded.
     * MyPanel's copy changes only while moves are replayed, so both must receive the same blocks.
     */
    private static List<Deplacement> deplacements;
    private static Block[][] blocks;
    private static Block movingBlock;
    private static int nbPlaces;
    private static int nbMaxBlocks;
    private static int[] freePos;
    /**
     * Next number handed out by addBlock(place), which is the only place that advances it.
     */
    private static int blocIndex = 0;
    private static int cranePosition;
    /**
     * Index of the next move to replay, which is also the line highlighted in the text pane. It is
     * static and never reset.
     */
    private static int deplacementExecuted = 0;
    private static JTextPane textPane;
    private static JFrame frame;

    /**
     * Create a new list of deplacement and a new MyPanel to visualise
     * all moves
     *
     * @param nbPlaces 
     *          the number of places (or piles) the program can use
     * @param nbMaxBlocks 
     *          the maximun number of blocks in a pile
     */
    public static void initialize(int nbPlaces, int nbMaxBlocks) {
        blocks = new Block[nbPlaces][nbMaxBlocks];
        Robot_2.nbMaxBlocks = nbMaxBlocks;
        Robot_2.nbPlaces = nbPlaces;
        movingBlock = null;
        freePos = new int[nbPlaces];
        // Blocks are 50 px wide. The per-pixel delay is 25/(nbMaxBlocks+1) ms with integer
        // division, so 4 blocks give 5 ms and taller piles animate faster.
        myPanel = new MyPanel(nbPlaces, nbMaxBlocks, 50, 25 / (nbMaxBlocks + 1));
        // Synchronized, because the replay thread reads the list while moves may still be recorded.
        deplacements = Collections.synchronizedList(new ArrayList<Deplacement>());
        cranePosition = 0;
    }

    private static void addBlock(Block b, int place) {
        // A full pile drops the block. MyPanel.addBlock uses the same limit, so the two copies
        // stay alike.
        if (freePos[place] < nbMaxBlocks) {
            blocks[place][freePos[place]] = b;
            freePos[place] = freePos[place] + 1;
        }
    }

    /**
     * @param place
     *      the place in the blocks matrix
     *
     * @return
     *      the Block removed from the top of the pile, or null if the pile is empty
     */
    public static Block removeBlock(int place) {
        Block res = null;
        if (freePos[place] > 0) {
            res = blocks[place][freePos[place] - 1];
            freePos[place] = freePos[place] - 1;
        }
        return res;
    }

    /**
     *
     * Addition of a new block to the specified pile
     *
     * @param place
     *      the place in the blocks matrix where to add a brand new Block
     *
     */
    public static void addBlock(int place) {
        Block b = new Block(blocIndex);
        blocIndex++;
        // The same Block instance goes into both copies.
        myPanel.addBlock(b, place);
        addBlock(b, place);
    }

    /**
     *
     * Addition of a new block with the given value
     *
     * @param place
     *      the place in the blocks matrix where to add a brand new Block
     * @param nbBlock
     *      the value of the block to add in the stacks
     */
    public static void addBlock(int place, int nbBlock) {
        // nbBlock does not advance blocIndex, so a later addBlock(place) may reuse that number.
        Block b = new Block(nbBlock);
        myPanel.addBlock(b, place);
        addBlock(b, place);
    }

    public static void addBlock(int place, int nbBlock, String name) {
        // Each copy receives its own Block, with the same number and name.
        myPanel.addBlock(new Block(nbBlock, name), place);
        addBlock(new Block(nbBlock, name), place);
    }

    /**
     * The robot moves by several positions at once
     *
     * @param dep 
     *      the number of positions to move (negative to the left)
     */
    public static void move(int dep) {
        deplacements.add(new Deplacement(Deplacement.MOVE_CRANE, dep));
        // The position has no bounds check. Calls that index freePos throw
        // ArrayIndexOutOfBoundsException once it leaves 0..nbPlaces-1.
        cranePosition += dep;
    }

    /**
     * Only one move : the robot moves of one position to the left
     */
    public static void moveLeft() {
        deplacements.add(new Deplacement(Deplacement.MOVE_CRANE, -1));
        cranePosition--;
    }

    /**
     * Only one move : the robot moves of one position to the right
     */
    public static void moveRight() {
        deplacements.add(new Deplacement(Deplacement.MOVE_CRANE, 1));
        cranePosition++;
    }

    /**
     * Only one move : the robot picks the block at the same position
     */
    public static void pickBlock() {
        // The model changes now, before any animation. On an empty pile movingBlock becomes null.
        movingBlock = removeBlock(cranePosition);
        deplacements.add(new Deplacement(Deplacement.PICK_BLOCK));
    }

    /**
     * Only one move : the robot puts the block it carries at the current position
     */
    public static void putBlock() {
        addBlock(movingBlock, cranePosition);
        movingBlock = null;
        deplacements.add(new Deplacement(Deplacement.PUT_BLOCK));
    }

    /**
     *
     * @return 
     *      the number of block at the crane position
     */
    public static int getNbBlocks() {
        // The answer comes from the model, so it reflects every recorded move, not what the window
        // currently shows.
        return freePos[cranePosition];
    }

    /**
     * Return if it does not exist block at the position indicated by the
     * crane.
     *
     * @return
     *      true if freePos[cranePosition] == 0 and false otherwise
     */
    public static boolean isEmptyColumn() {
        if (getNbBlocks() == 0){
            return true;
        }
        return false;
        
    }

    /**
     * @return
     *      the number of the block carried by the crane
     */
    public static int readBlock() {
        // Recorded so that the replay relabels the carried block with its number.
        deplacements.add(new Deplacement(Deplacement.PRINT_NUMBER));
        // The crane must be carrying a block; otherwise movingBlock is null and this throws
        // NullPointerException.
        return movingBlock.getNumber();
    }

    /**
     * Start a new thread managing the display of moves
     */
    public static void play() {
        // initialize must run first, because the frame uses myPanel.
        textPane = new JTextPane();
        textPane.setEditable(false);
        

        frame = new JFrame("Block World");
        frame.add(myPanel, BorderLayout.WEST);
        frame.add(textPane, BorderLayout.EAST);
        frame.setLocation(50, 50);

        drawTextPane();

        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

        // Replays the recorded moves one at a time, polling once per second until the panel's
        // timer has stopped.
        class MyThread extends Thread {

            private List<Deplacement> deplacements;

            public MyThread(List<Deplacement> moves) {
                // The thread keeps the same list object, so it sees moves recorded after play() is
                // called.
                deplacements = moves;
            }

            @Override
            public void run() {
                // The size is read on every pass. Moves recorded after the thread has caught up
                // and ended are never replayed.
                while (deplacementExecuted < deplacements.size()) {
                    while (!myPanel.canMove()) {
                        try {
                            sleep(1000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(Robot_2.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    // The pane is drawn before the increment, so the highlighted line is the move
                    // about to run.
                    drawTextPane();
                    Deplacement m = deplacements.get(deplacementExecuted);
                    deplacementExecuted++;
                    myPanel.execute(m);
                }
            }
        }
        MyThread myThread = new MyThread(deplacements);
        myThread.start();
    }

    /**
     * @return
     *      the panel that shows the animation, to be given to saveImage
     */
    public static MyPanel getMyPanel() {
        return myPanel;
    }

    /**
     * Do an screenshot and save it
     *
     * @param component
     *          the component corresponding to the current animation (typically : myPanel)
     * @param fileName 
     *          the name of the file to create
     */
    public static void saveImage(Component component, String fileName) {
        // set up our buffered image
        BufferedImage image =
                new BufferedImage(component.getWidth(), component.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // paint to the image

        component.paint(image.getGraphics());
        // convert to PNG
        try {
            // ".png" is always appended to fileName, and a write failure is only printed.
            ImageIO.write(image, "png", new File(fileName + ".png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires play() to have created textPane and frame.
     */
    private static void drawTextPane() {
        StyledDocument doc = textPane.getStyledDocument();
        try {

            // The whole list is rebuilt from scratch on every call.
            doc.remove(0, doc.getLength());

            // Adding a style under an existing name replaces it, so repeated calls keep a single
            // redBold style.
            Style redBold = doc.addStyle("redBold", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
            StyleConstants.setBold(redBold, true);
            StyleConstants.setForeground(redBold, Color.red);
            
            for (int i = 0; i < deplacements.size(); i++) {
                if (i == deplacementExecuted) {
                    doc.insertString(doc.getLength(), deplacements.get(i) + "\n", doc.getStyle("redBold"));
                } else {
                    doc.insertString(doc.getLength(), deplacements.get(i) + "\n", null);
                }
            }
            
            
        } catch (BadLocationException ble) {
            System.err.println("Couldn't insert initial text into text pane.");
        }
        frame.repaint();
    }
}
