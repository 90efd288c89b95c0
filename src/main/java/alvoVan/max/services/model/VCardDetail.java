package alvoVan.max.services.model;

import java.io.Serializable;

/**
 * Serializable bag of 28 string slots, written only through setters; an unset slot stays null.
 */
public final class VCardDetail implements Serializable {

	/**
	 * Every slot is private with exactly one setter, so a new slot needs its own setter to be
	 * filled.
	 */
	private String slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8,
			slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16,
			slot17, slot18, slot19, slot20, slot21, slot22, slot23, slot24,
			slot25, slot26, slot27, slot28;

	/**
	 * Setters are not in numeric order; find a slot by name, not position.
	 */
	public final void setSlot2(String slot2) {
		this.slot2 = slot2;
	}

	public final void setSlot4(String slot4) {
		this.slot4 = slot4;
	}

	public final void setSlot3(String slot3) {
		this.slot3 = slot3;
	}

	public final void setSlot5(String slot5) {
		this.slot5 = slot5;
	}

	public final void setSlot6(String slot6) {
		this.slot6 = slot6;
	}

	public final void setSlot7(String slot7) {
		this.slot7 = slot7;
	}

	public final void setSlot8(String slot8) {
		this.slot8 = slot8;
	}

	public final void setSlot9(String slot9) {
		this.slot9 = slot9;
	}

	public final void setSlot10(String slot10) {
		this.slot10 = slot10;
	}

	public final void setSlot11(String slot11) {
		this.slot11 = slot11;
	}

	public final void setSlot12(String slot12) {
		this.slot12 = slot12;
	}

	public final void setSlot13(String slot13) {
		this.slot13 = slot13;
	}

	public final void setSlot14(String slot14) {
		this.slot14 = slot14;
	}

	public final void setSlot15(String slot15) {
		this.slot15 = slot15;
	}

	public final void setSlot16(String slot16) {
		this.slot16 = slot16;
	}

	public final void setSlot17(String slot17) {
		this.slot17 = slot17;
	}

	public final void setSlot18(String slot18) {
		this.slot18 = slot18;
	}

	public final void setSlot19(String slot19) {
		this.slot19 = slot19;
	}

	public final void setSlot20(String slot20) {
		this.slot20 = slot20;
	}

	public final void setSlot21(String slot21) {
		this.slot21 = slot21;
	}

	public final void setSlot22(String slot22) {
		this.slot22 = slot22;
	}

	public final void setSlot23(String slot23) {
		this.slot23 = slot23;
	}

	public final void setSlot24(String slot24) {
		this.slot24 = slot24;
	}

	public final void setSlot25(String slot25) {
		this.slot25 = slot25;
	}

	/**
	 * Slots 28, 27 and 26 are declared in reverse order, and the slot1 setter comes last.
	 */
	public final void setSlot28(String slot28) {
		this.slot28 = slot28;
	}

	public final void setSlot27(String slot27) {
		this.slot27 = slot27;
	}

	public final void setSlot26(String slot26) {
		this.slot26 = slot26;
	}

	public final void setSlot1(String slot1) {
		this.slot1 = slot1;
	}
}
