package alvoVan.max.services.model;

import java.io.Serializable;

/**
 * Serializable holder of four ints, each written only through its setter; all start at 0.
 */
public final class PageInfo implements Serializable {
	private int first, second, third, fourth;

	public final void setFirst(int first) {
		this.first = first;
	}

	public final void setSecond(int second) {
		this.second = second;
	}

	public final void setThird(int third) {
		this.third = third;
	}

	public final void setFourth(int fourth) {
		this.fourth = fourth;
	}

}
