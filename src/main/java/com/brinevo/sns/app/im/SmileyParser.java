package com.brinevo.sns.app.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.brinevo.sns.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Class used for parsing {@link Spannable}s (using text smileys such as ":)") and adding
 * corresponding {@link ImageSpan}s to it. */
public final class SmileyParser
{

  /** Shared instance of this class. */
  private static SmileyParser instance;
    
  /** Collection of smiley texts. */
  private String[] smileyTexts;
  
  /** Pattern for recognizing smilies in text. */
  private Pattern smileyPattern;

  /** Contains a map between smiley texts and their resource IDs. */
  private HashMap smileyMap;

  private List smileys;
  
  /**
   * Static and overwritten by every getInstance call with a non-null context; ImageSpans use
   * whichever context was set last.
   */
  private static Context appContext;
  
  /** Creates a SmileyParser instance. */
  private SmileyParser(Context context)
  {
    appContext = context;
    smileyTexts = context.getResources().getStringArray(R.array.smiley_text_array);
    // Order matters. smileyTexts must load first, and buildSmileyMap checks that the text and id
    // counts match before buildSmileys indexes smileyResIds by text position.
    smileyMap = buildSmileyMap();
    smileyPattern = buildSmileyPattern();
    smileys = buildSmileys();
  }
  
  /** Singleton accessor. */
  public static SmileyParser getInstance(Context context)
  {
    // A null context returns the existing instance, which is still null before the first non-null
    // call.
    if(context != null)
    {
    	if (instance == null)
    	{
    		instance = new SmileyParser(context);
    	}else {
    		appContext = context;
    	}
    }
    return instance;
  }
  
  /** Smiley resource IDs. */
  private static int[] smileyResIds =
  {
	  R.drawable.s_ke_lian, 
	  R.drawable.s_xiong_hen, 
	  R.drawable.s_wu_nai,
	  R.drawable.s_qian_bian,
	  R.drawable.s_zhuang_ku,
	  R.drawable.s_ju_shou,
	  R.drawable.s_shuai_zai,
	  R.drawable.s_bi_xue,
	  R.drawable.s_chi_fan,
	  R.drawable.s_yi_huo,
	  R.drawable.s_wei_suo,
	  R.drawable.s_kou_shui,
	  R.drawable.s_xian_wen,
	  R.drawable.s_fan_kun,
	  R.drawable.s_xin_sui,
	  R.drawable.s_dou_qi,
	  R.drawable.s_bu_shuang, 
	  R.drawable.s_pai_zhuan, 
	  R.drawable.s_zha_dan,
	  R.drawable.s_chuan_qi,
	  R.drawable.s_zi_ya,
	  R.drawable.s_shao_xiang,
	  R.drawable.s_dan_teng,
	  R.drawable.s_sheng_qi,
	  R.drawable.s_jian_qiang,
	  R.drawable.s_da_ku,
	  R.drawable.s_pie_zui,
	  R.drawable.s_zui_chan,
	  R.drawable.s_shui_zhao,
	  R.drawable.s_miao_yan,
	  R.drawable.s_dan_ding, 
	  R.drawable.s_gan_ga, 
	  R.drawable.s_wei_qu,
	  R.drawable.s_ao_man,
	  R.drawable.s_han_yan,
	  R.drawable.s_jing_ya,
  };
  
  /**
   * Entry i pairs text i with resource id i through setSender and setStatus.
   */
  private List buildSmileys()
  {
	  List localList = new ArrayList();
	  for (int i = 0; i < this.smileyTexts.length; ++i) {
	      PendingMessage localSmile = new PendingMessage(this);
	      localSmile.setSender(this.smileyTexts[i]);
	      localSmile.setStatus(smileyResIds[i]);
	      localList.add(localSmile);
	    }

	    return localList;
	}

  
  /** Builds the {@link #smileyMap} datastructure, mapping smiley texts to resource IDs. */
  private HashMap buildSmileyMap()
  {
    // Texts and ids are paired by position, so the string array and smileyResIds must list the
    // same smileys in the same order.
    if (smileyResIds.length != smileyTexts.length)
    {
      throw new IllegalStateException("Smiley resource ID/text mismatch");
    }
    HashMap smileyToRes = new HashMap(smileyTexts.length);
    for (int i = 0; i < smileyTexts.length; i++)
    {
      smileyToRes.put(smileyTexts[i], smileyResIds[i]);
    }
    return smileyToRes;
  }
  
  /** Builds the {@link #smileyPattern} matcher. */
  private Pattern buildSmileyPattern()
  {
    // Each token is quoted with Pattern.quote, so it is taken literally.
    StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
    patternString.append('(');
    for (String s : smileyTexts)
    {
      patternString.append(Pattern.quote(s));
      patternString.append('|');
    }
    // Swaps the trailing '|' for ')': texts a and b give (\Qa\E|\Qb\E). Alternatives are tried in
    // array order, so when one text is a prefix of a later one, the earlier, shorter text wins.
    patternString.replace(patternString.length() - 1, patternString.length(), ")");
    return Pattern.compile(patternString.toString());
  }
  
  /** Adds ImageSpans to a Spannable to display smileys. */
  public final CharSequence addSmileySpans(CharSequence text)
  {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    Matcher matcher = smileyPattern.matcher(text);
    while (matcher.find())
    {
      // Every match is one of smileyTexts, so the lookup is never null. Offsets found in text also
      // apply to builder, which is a copy of it.
      int resId = (Integer)smileyMap.get(matcher.group());
      // Flag 0 is ALIGN_BOTTOM. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
      // the span.
      builder.setSpan(
    		  new ImageSpan(appContext, resId, 0), 
          matcher.start(), 
          matcher.end(), 
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return builder;
  }

  public final List getSmileys()
  {
    // Returns the shared list itself, so a caller's changes affect every user of the singleton.
    return this.smileys;
  }

  public final boolean isSmileyText(String paramString)
  {
    boolean bln = false;
    for (String str1 : this.smileyTexts)
    {
      // Only an exact match counts; a null argument gives false.
      if (str1.equals(paramString))
      {
        bln = true;
        break;
      }
    }
    return bln;
  }
  

}
