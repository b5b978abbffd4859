package mapeditor;

public class Berechnungen {

    public static double runden(double zahl, int nachkommastellen){
        int faktor = (int)Math.pow(10, nachkommastellen);
        // Adds 0.5 and rounds down, also below zero. Example: 7.553 to 2 places gives
        // 755.3 + 0.5, floored to 755, which is 7.55; -2.3 to 0 places gives -2.
        return Math.floor(zahl*faktor +0.5) / faktor;
    }
    public static double runden(double zahl, int nachkommastellen, boolean aufKommaFünf) {
        if(aufKommaFünf) {
            if(nachkommastellen == 0){
                return runden(zahl,  nachkommastellen);
            }
            // Rounds to halves of the last place. Example: 7.553 with 3 places becomes 15.106,
            // rounded to 15.11, then halved to 7.555.
            return runden(zahl * 2,  nachkommastellen-1) / 2;
        }else{
            return runden(zahl,  nachkommastellen);
        }
    }

    public static void main(String[] args){
        double zahl = 7.553;
        System.out.println(runden(zahl,3, true));
    }
}
