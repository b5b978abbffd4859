package mapeditor;

import java.util.ArrayList;

//soll den Map Zustand Speichern
public class MapLogger {
    /**
     * Static, so the whole program shares one history. index points at the current state.
     */
    private static ArrayList<MapZustand> zustaende = new ArrayList<>();
    private static int index = -1;



    /**
     * A new state drops the states that were undone before it, so redo can't reach them.
     */
    public static void addZustand(MapZustand zustand){
        zustaende.subList(index + 1, zustaende.size()).clear();
        zustaende.add(zustand);
        index++;
    }

    /**
     * Clears the history so the given state sits alone at index 0.
     */
    public static void reset(MapZustand zustand){
        zustaende = new ArrayList<>();
        index = -1;
        addZustand(zustand);
    }

    //true, wenn der aktuelle Zustand nicht der zuletzt gespeicherte ist
    public static boolean isRueckgaengig(){
        return index != zustaende.size() - 1;
    }
    public static boolean hasNextRueckgaengig(){
        return index != 0;
    }
    /**
     * Call only when hasNextRueckgaengig is true, or get(-1) throws IndexOutOfBoundsException.
     */
    public static MapZustand rueckgaengig(){
        index--;
        return zustaende.get(index);
    }
    /**
     * Call only when isRueckgaengig is true, or index runs past the list.
     */
    public static MapZustand wiederherstellen(){
        index++;
        return zustaende.get(index);
    }

}
