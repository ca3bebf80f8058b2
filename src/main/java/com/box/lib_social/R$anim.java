/*
 * Holds integer identifiers for animation resources as public static final constants, so other
 * code can pass an animation to Android APIs by name instead of by raw number. Nothing here runs
 * logic: each field is a compile-time constant, and the private constructor keeps the class from
 * being created.
 */
package com.box.lib_social;

/**
 * Because every field is a compile-time constant, Java inlines the values into the code that reads
 * them, so a changed value only takes effect where that code is recompiled.
 */
public final class R$anim {
  /**
   * Every value in this class begins with 0x7f01 and each is distinct, so an id can be compared
   * with == to tell which animation was given.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int anim_bottom_in = 0x7f01000c;
  public static final int anim_bottom_out = 0x7f01000d;
  public static final int anim_left_in = 0x7f01000e;
  public static final int anim_left_out = 0x7f01000f;
  public static final int anim_right_in = 0x7f010010;
  public static final int anim_right_out = 0x7f010011;
  public static final int anim_stay = 0x7f010012;
  public static final int anim_top_in = 0x7f010013;
  public static final int anim_top_out = 0x7f010014;
  /**
   * The values rise but skip from 0x7f010014 to 0x7f010018, so an id must be looked up by its name
   * rather than worked out by adding an offset to a neighbour.
   */
  public static final int basepopup_fade_in = 0x7f010018;
  public static final int basepopup_fade_out = 0x7f010019;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001a;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001b;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001c;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001d;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001e;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001f;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010020;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010021;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010022;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010023;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010024;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010025;
  public static final int design_bottom_sheet_slide_in = 0x7f010026;
  public static final int design_bottom_sheet_slide_out = 0x7f010027;
  public static final int design_snackbar_in = 0x7f010028;
  public static final int design_snackbar_out = 0x7f010029;
  public static final int fade_in = 0x7f01002a;
  public static final int fade_out = 0x7f01002b;
  public static final int fragment_fast_out_extra_slow_in = 0x7f01002c;
  /**
   * Another jump, from 0x7f01002c to 0x7f010035, sits here.
   */
  public static final int pickerview_dialog_scale_in = 0x7f010035;
  public static final int pickerview_dialog_scale_out = 0x7f010036;
  public static final int pickerview_slide_in_bottom = 0x7f010037;
  public static final int pickerview_slide_out_bottom = 0x7f010038;
  public static final int popup_in = 0x7f010039;
  public static final int popup_out = 0x7f01003a;
  public static final int slide_exit = 0x7f01003b;
  public static final int slide_in = 0x7f01003c;
  public static final int slide_out_right = 0x7f01003d;
  public static final int ucrop_loader_circle_path = 0x7f01003f;
  public static final int ucrop_loader_circle_scale = 0x7f010040;
  /**
   * Private so the class serves only as a namespace for its constants.
   */
  private R$anim() {}
}
