/*
 * Serializable profile record of 28 string slots, each written by its own setter, with no getters.
 * Slot numbers do not follow setter order, so a setter's slot is known only from its body.
 */
package alvoVan.max.services.model;

import java.io.Serializable;

public final class VCardDetail implements Serializable {

	/**
	 * Mapping used by the setters: slot1 account, slot2 nickname, slot3 role, slot4 full name,
	 * slot5 to slot25 in setter order, slot26 content text, slot27 icon URL, slot28 timestamp.
	 */
	private String slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8,
			slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16,
			slot17, slot18, slot19, slot20, slot21, slot22, slot23, slot24,
			slot25, slot26, slot27, slot28;

	/**
	 * Nickname goes to slot2, not slot1, because slot1 holds the account.
	 */
	public final void setNickname(String slot2) {
		this.slot2 = slot2;
	}

	/**
	 * Full name lands in slot4 while the following setRole writes slot3, so setter order and slot
	 * order diverge here.
	 */
	public final void setFullname(String slot4) {
		this.slot4 = slot4;
	}

	/**
	 * Role fills slot3, between nickname and full name.
	 */
	public final void setRole(String slot3) {
		this.slot3 = slot3;
	}

	/**
	 * From here through setMonolog, each setter writes the next slot in turn, slot5 up to slot25.
	 */
	public final void setAliasname(String slot5) {
		this.slot5 = slot5;
	}

	public final void setEmail(String slot6) {
		this.slot6 = slot6;
	}

	public final void setTitle(String slot7) {
		this.slot7 = slot7;
	}

	public final void setBirthday(String slot8) {
		this.slot8 = slot8;
	}

	public final void setLocality(String slot9) {
		this.slot9 = slot9;
	}

	public final void setRegion(String slot10) {
		this.slot10 = slot10;
	}

	public final void setNote(String slot11) {
		this.slot11 = slot11;
	}

	public final void setPhotoId(String slot12) {
		this.slot12 = slot12;
	}

	public final void setHoroscopes(String slot13) {
		this.slot13 = slot13;
	}

	public final void setEducation(String slot14) {
		this.slot14 = slot14;
	}

	public final void setProfession(String slot15) {
		this.slot15 = slot15;
	}

	public final void setEmployment(String slot16) {
		this.slot16 = slot16;
	}

	public final void setZodiac(String slot17) {
		this.slot17 = slot17;
	}

	public final void setSalary(String slot18) {
		this.slot18 = slot18;
	}

	public final void setMarital(String slot19) {
		this.slot19 = slot19;
	}

	public final void setHeight(String slot20) {
		this.slot20 = slot20;
	}

	public final void setNation(String slot21) {
		this.slot21 = slot21;
	}

	public final void setBloodType(String slot22) {
		this.slot22 = slot22;
	}

	public final void setHouse(String slot23) {
		this.slot23 = slot23;
	}

	public final void setPersonality(String slot24) {
		this.slot24 = slot24;
	}

	public final void setMonolog(String slot25) {
		this.slot25 = slot25;
	}

	/**
	 * The last three setters fill slots in reverse: timestamp slot28, icon URL slot27, content
	 * text slot26.
	 */
	public final void setTimestamp(String slot28) {
		this.slot28 = slot28;
	}

	public final void setIconUrl(String slot27) {
		this.slot27 = slot27;
	}

	public final void setContentText(String slot26) {
		this.slot26 = slot26;
	}

	/**
	 * Declared last, yet it fills the first slot, slot1.
	 */
	public final void setAccount(String slot1) {
		this.slot1 = slot1;
	}
}
