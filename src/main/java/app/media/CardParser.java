package app.media;

/**
 * The parser registered for the cards of one component.
 */
public class CardParser {
    public final String name;
    public final CellService cellService;

    public CardParser(String name, CellService cellService) {
        this.name = name;
        this.cellService = cellService;
    }
}
