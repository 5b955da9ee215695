package Robot;

public class Main {

    /**
     * Empty entry point: it opens no window and records no moves.
     */
    public static void main(String[] args) {
    }
}
