package com.eb2.elogging.read.business;

/**
 * Maps a field of a business record, by its index, to a named value of a type.
 */
public class FieldMapper {

  private final int index;
  private final String name;
  private final FieldType fieldType;

  public FieldMapper(int index, String name) {
    this(index, name, FieldType.Double);
  }

  public FieldMapper(int index, String name, FieldType fieldType) {
    this.index = index;
    this.name = name;
    this.fieldType = fieldType;
  }

  public int getIndex() {
    return index;
  }

  public String getName() {
    return name;
  }

  public FieldType getFieldType() {
    return fieldType;
  }
}
