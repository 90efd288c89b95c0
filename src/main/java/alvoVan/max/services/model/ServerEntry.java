package alvoVan.max.services.model;

/**
 * Four int and text pairs; this one is not Serializable.
 */
public final class ServerEntry {
	public int intOne;
	public String textOne;
	/* second group */
	public int intTwo;
	public String textTwo;
	/* third group */
	public int intThree;
	public String textThree;
	/* fourth group */
	public int intFour;
	public String textFour;
}
