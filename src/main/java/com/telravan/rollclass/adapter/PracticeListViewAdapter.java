/*
 * Builds one list row per practice question and picks its layout from the question's style code:
 * "01" gives radio options, "02" gives checkable text choices, and "03" gives checkable HTML
 * answers shown in web views. getView inflates a fresh row, and a DynamicAdd method adds one
 * option widget per answer and attaches its listener. Any saved selection is then replayed onto
 * the new widgets. Selections are held in two static maps on AppConfig, keyed by the row position
 * as a string: map stores the chosen widget tags and keyMap the matching qa_ref_key values, both
 * comma-joined when several are chosen. Because the options exist before the replay, restoring a
 * check fires the same listeners that write the maps.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.QuestionAnswerRefs;
import com.telravan.rollclass.bean.QuestionInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.telravan.rollclass.view.ChoiceQuestionFlowLinearLayout;
import com.telravan.rollclass.view.FlowRadioGroup;

import java.util.List;

public class PracticeListViewAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Each index is a row position, and that same position, turned into a string, is the key into
	 * AppConfig.map and AppConfig.keyMap, so saved answers follow list order.
	 */
	private List<QuestionInfo> questionList;
	/**
	 * 构造函数
	 * 
	 */
	public PracticeListViewAdapter(Context context,List<QuestionInfo> questionList) {
		this.context = context;
		this.questionList = questionList;
	}
	
	@Override
    public int getCount() {
	    return questionList.size();
    }

	@Override
    public Object getItem(int position) {
	    return questionList.get(position);
    }

	@Override
    public long getItemId(int position) {
	    // The position doubles as the row id because rows are identified only by their place in
	    // questionList.
	    return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only the codes "01", "02" and "03" are handled below, and which ViewHolder field is
		// filled (rg, choiceQuestionFlowLinearLayout or webLayout) depends on this code.
		String questionStyleCode = questionList.get(position).getQuestion_style_code();
		final ViewHolder holder;
		// 每次都重新创建条目视图，不复用convertView
		if (view == null) {
			holder = new ViewHolder();
			if (questionStyleCode.equals("01")) {              // 判断题
				view = LayoutInflater.from(context).inflate(R.layout.item_practice_list_judgment, null);
				holder.num = (TextView) view.findViewById(R.id.tv_proctice_item_top_num);
				holder.type = (TextView) view.findViewById(R.id.tv_proctice_item_top_type);
				holder.rg = (FlowRadioGroup) view.findViewById(R.id.rg_practice_list_judgment_flowgroup);
				DynamicAddJudgmentView(position, view, holder);
			} else if (questionStyleCode.equals("02")) {       // 选择题
				view = LayoutInflater.from(context).inflate(R.layout.item_practice_list_choice, null);
				holder.num = (TextView) view.findViewById(R.id.tv_proctice_item_top_num);
				holder.type = (TextView) view.findViewById(R.id.tv_proctice_item_top_type);
				holder.choiceQuestionFlowLinearLayout = (ChoiceQuestionFlowLinearLayout) view
				        .findViewById(R.id.ll_practice_list_choice_choicequestion_linearlayout);
				DynamicAddChoiceView(position, view, holder);
			} else if(questionStyleCode.equals("03")) {   // 主观题
				view = LayoutInflater.from(context).inflate(R.layout.item_practice_list_subjective, null);
				holder.num = (TextView) view.findViewById(R.id.tv_proctice_item_top_num);
				holder.type = (TextView) view.findViewById(R.id.tv_proctice_item_top_type);
				holder.webLayout = (LinearLayout) view.findViewById(R.id.ll_practice_list_subjective_weblayout);
				DynamicAddSubjectiveView(position, view, holder);
			}
			
			// The saved answer is replayed only when the shared map has a non-empty entry for this
			// position; an empty string is what the listeners leave after every box is unchecked.
			if (AppConfig.map!=null&&!StringUtils.isEmpty(AppConfig.map.get(String.valueOf(position)))) {
				if (questionStyleCode.equals("01")) {
					// The saved value is a radio tag of the form "This is RadioButton"+index, so
					// it finds the matching button; setChecked fires its listener, which writes
					// the same tag and key back.
					RadioButton rButton = (RadioButton) holder.rg.findViewWithTag(AppConfig.map.get(String.valueOf(position)));
					rButton.setChecked(true);
				} else if (questionStyleCode.equals("02")) {
					// A multi-select entry such as "Is CheckBox 0,Is CheckBox 2" checks two boxes;
					// the listener's contains test stops those tags from being appended again
					// while they are restored.
					if (AppConfig.map.get(String.valueOf(position)).contains(",")) {
						String[] checked = AppConfig.map.get(String.valueOf(position)).split(",");
						for (int i = 0; i < checked.length; i++) {
							CheckBox cBox = (CheckBox) holder.choiceQuestionFlowLinearLayout.findViewWithTag(checked[i]);
							cBox.setChecked(true);
						}
					}else {
						CheckBox cBox = (CheckBox) holder.choiceQuestionFlowLinearLayout.findViewWithTag(AppConfig.map.get(String.valueOf(position)));
						cBox.setChecked(true);
					}
				} else if (questionStyleCode.equals("03")) {
					// Subjective boxes sit inside per-answer wrapper layouts, and findViewWithTag
					// searches all descendants of webLayout, so the "Is CheckBox n" tags are still
					// found.
					if (AppConfig.map.get(String.valueOf(position)).contains(",")) {
						String[] checked = AppConfig.map.get(String.valueOf(position)).split(",");
						for (int i = 0; i < checked.length; i++) {
							CheckBox cBox = (CheckBox) holder.webLayout.findViewWithTag(checked[i]);
							cBox.setChecked(true);
						}
					}else {
						CheckBox cBox = (CheckBox) holder.webLayout.findViewWithTag(AppConfig.map.get(String.valueOf(position)));
						cBox.setChecked(true);
					}
				}
			}
			// The holder is attached so the row's child views can be read back from the view
			// later.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Header text is set on every call, after options and restored checks, from the question's
		// style description.
		holder.type.setText(questionList.get(position).getQuestion_style_desc());
		// The displayed number is one-based: position 0 yields R.string.di, then "1", then
		// R.string.inscribe.
		holder.num.setText(new StringBuilder().append(context.getString(R.string.di)).append(String.valueOf(position+1))
		        .append(context.getString(R.string.inscribe))	.toString());   
		
		
	    return view;
    }
	
	/**
	 * 动态添加判断题的选项
	 * 
	 * @param position
	 * @param convertView
	 * @param holder
	 * 
	 */
	private void DynamicAddJudgmentView(final int position,View convertView,ViewHolder holder) {
		questionList.get(position).getQuestion_id();
		// For a null answer list the group stays empty; otherwise one radio button is added per
		// answer, in list order.
		if (questionList.get(position).getAnswerList() != null) {
			for (int i = 0; i < questionList.get(position).getAnswerList().size(); i++) {
				
				// Sets 10-pixel margins on all sides of the option button in the inflated layout,
				// using the RadioGroup layout params it already has; this repeats on every pass of
				// the loop.
				RadioButton rb = (RadioButton) convertView.findViewById(R.id.rb_practice_list_option_button);
				RadioGroup.LayoutParams lParams = (RadioGroup.LayoutParams) rb.getLayoutParams(); // 获取radioButton布局设置的布局参数
				lParams.setMargins(10, 10, 10, 10);	
				
				// Each option shows the answer's qa_ref_value and is tagged by its index, the form
				// that getView uses to restore it.
				final RadioButton tempRB = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tabmenu_radiobutton, null);
				tempRB.setText(questionList.get(position).getAnswerList().get(i).getQa_ref_value());
				tempRB.setTag("This is RadioButton" + i);
				tempRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only the newly checked button writes to the maps; unchecking a sibling
						// in the group changes nothing, because the new choice overwrites the
						// single entry for this position.
						if (tempRB.isChecked()) {
							AppConfig.map.put(String.valueOf(position), (String) tempRB.getTag());
							// The key is found by comparing the button text with each answer's
							// qa_ref_value; if two answers share a value, the later one's key is
							// stored.
							for (int j = 0; j < questionList.get(position).getAnswerList().size(); j++) {
								if (questionList.get(position).getAnswerList().get(j).getQa_ref_value()
								        .equals(tempRB.getText())) {
									AppConfig.keyMap.put(String.valueOf(position), questionList.get(position)
									        .getAnswerList().get(j).getQa_ref_key());
								}
							}
							Log.d("RadioButton选择键", "" + AppConfig.keyMap.get(String.valueOf(position)));
						}
					}
				});
				// Buttons are added to the flow radio group, so their checked state is handled
				// together as one group.
				holder.rg.addView(tempRB);
			}
		} else {
			return;
		}
	}
	
	/**
	 * 动态添加选择题的选项
	 * @param position
	 * @param convertView
	 * @param holder
	 */
	private void DynamicAddChoiceView(final int position,View convertView,ViewHolder holder){
		// tagNum rises in step with the loop index, so the tags run from "Is CheckBox 0" to "Is
		// CheckBox n-1".
		int tagNum = 0;
		if (questionList.get(position).getAnswerList() != null) {
			for (int i = 0; i < questionList.get(position).getAnswerList().size(); i++) {
				
				// Each box shows the answer text and gets an index tag that the saved tag string
				// refers to.
				final CheckBox tempCheckBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.tabmenu_checkbox, null);
				tempCheckBox.setText(questionList.get(position).getAnswerList().get(i).getQa_ref_value());
				tempCheckBox.setTag("Is CheckBox " + tagNum);
				tempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checking a box adds its tag and key to the maps, and unchecking removes
						// them, so both maps always list the boxes that are checked.
						if (tempCheckBox.isChecked()) {
							
							/**** 选中项的tag添加 *******************/
							if (AppConfig.map!=null) {
								// A null or empty entry becomes the bare tag; otherwise ",tag" is
								// appended unless already present, so "Is CheckBox 1" plus box 3
								// gives "Is CheckBox 1,Is CheckBox 3".
								if (AppConfig.map.get(String.valueOf(position))!=null) {
									if (!AppConfig.map.get(String.valueOf(position)).contains((String)tempCheckBox.getTag())) {
										if (AppConfig.map.get(String.valueOf(position)).equals("")) {
											AppConfig.map.put(String.valueOf(position), (String)tempCheckBox.getTag());
										}else {
											String str = AppConfig.map.get(String.valueOf(position))+","+(String)tempCheckBox.getTag();
											AppConfig.map.put(String.valueOf(position), str);
										}
									}
								}else {
									AppConfig.map.put(String.valueOf(position), (String)tempCheckBox.getTag());
								}
							}
							
							/**** 答案queston_ref_key添加 *******************/
							if (AppConfig.keyMap!=null) {
								// Keys follow the same rule as tags: a null or empty entry takes
								// the matching answer's qa_ref_key, and otherwise ",key" is
								// appended when it is not yet in the string. The key is located by
								// matching the box text to each qa_ref_value.
								if (AppConfig.keyMap.get(String.valueOf(position))!=null) {
									if (AppConfig.keyMap.get(String.valueOf(position)).equals("")) {
										for (int j = 0; j < questionList.get(position).getAnswerList()
										        .size(); j++) {
											if (questionList.get(position).getAnswerList().get(j)
											        .getQa_ref_value().equals(tempCheckBox.getText())) {
												AppConfig.keyMap.put(
												        String.valueOf(position),
												        questionList.get(position).getAnswerList()
												                .get(j).getQa_ref_key());
											}
										}
									}else {
										for (int j = 0; j < questionList.get(position).getAnswerList()
										        .size(); j++) {
											if (questionList.get(position).getAnswerList().get(j)
											        .getQa_ref_value().equals(tempCheckBox.getText())) {
												if (!AppConfig.keyMap.get(String.valueOf(position)).contains(questionList.get(position).getAnswerList()
												        .get(j).getQa_ref_key())) {
													String st = AppConfig.keyMap.get(String.valueOf(position))+","+questionList.get(position).getAnswerList()
													        .get(j).getQa_ref_key();
													AppConfig.keyMap.put(
													        String.valueOf(position),
													        st);
												}
											}
										}
									}
								}else {
									for (int j = 0; j < questionList.get(position).getAnswerList()
									        .size(); j++) {
										if (questionList.get(position).getAnswerList().get(j)
										        .getQa_ref_value().equals(tempCheckBox.getText())) {
											AppConfig.keyMap.put(
											        String.valueOf(position),
											        questionList.get(position).getAnswerList()
											                .get(j).getQa_ref_key());
										}
									}
								}
							}
						}else {
							
							/***************移除选中项的tag*****************/
							if (AppConfig.map!=null) {
								// An entry with no comma holds at most one tag, so unchecking it
								// just clears the entry to "".
								String str = AppConfig.map.get(String.valueOf(position));
								if (str.contains(",")) {
									if (str.contains((String)tempCheckBox.getTag())) {
										String[] strs;
										// The separator is cut on whichever side the tag has it.
										// Unchecking box 2 in "Is CheckBox 0,Is CheckBox 2" splits
										// on ",Is CheckBox 2" and leaves ["Is CheckBox 0"].
										// Unchecking box 0 splits on "Is CheckBox 0," and gives
										// ["", "Is CheckBox 2"].
										if (str.indexOf((String)tempCheckBox.getTag())!=0) {
											strs = str.split(","+(String)tempCheckBox.getTag());
										}else {
											strs = str.split((String)tempCheckBox.getTag()+",");
										}
										// The remaining pieces are joined with no separator, so
										// the previous example gives back "Is CheckBox 2".
										str = new String();
										for (int j = 0; j < strs.length; j++) {
											str += strs[j];
										}
									}
								}else {
									str = "";
								}
								AppConfig.map.put(String.valueOf(position), str);
							}
							
							/**** checkbox移除键值***************************/
							if (AppConfig.keyMap!=null) {
								String keyStr = AppConfig.keyMap.get(String.valueOf(position));
								// keyStrs starts empty, so if no answer value matches the box
								// text, the key entry becomes "".
								String[] keyStrs = new String[0];
								if (AppConfig.keyMap.get(String.valueOf(position)).contains(",")) {
									for (int j = 0; j < questionList.get(position).getAnswerList().size(); j++) {
										if (questionList.get(position).getAnswerList().get(j).getQa_ref_value()
										        .equals(tempCheckBox.getText())) {
											String keyString = questionList.get(position)
											        .getAnswerList().get(j).getQa_ref_key();
											// The key is removed by the same split method: in
											// "k1,k3", removing k3 splits on ",k3" and gives "k1",
											// while removing k1 splits on "k1," and gives ["",
											// "k3"], joined to "k3".
											if (keyStr.indexOf(keyString)!=0) {
												keyStrs = keyStr.split(","+keyString);
											}else {
												keyStrs = keyStr.split(keyString+",");
											}
										}
									}
									keyStr = new String();
									for (int k = 0; k < keyStrs.length; k++) {
										keyStr += keyStrs[k];
									}
								}else {
									keyStr = "";
								}
								AppConfig.keyMap.put(String.valueOf(position), keyStr);
							}
						}
						// Logs the key string after either branch, so every toggle shows the
						// current state.
						Log.d("已选择的checkbox键", AppConfig.keyMap.get(String.valueOf(position))+"");
					}
				});
				// Boxes are added in answer order to the flow layout that getView searches when it
				// restores checks.
				holder.choiceQuestionFlowLinearLayout.addView(tempCheckBox);
				tagNum ++;
			}
		} else {
			return;
		}
	}
	/**
	 * 动态添加主观题的选项
	 * @param position
	 * @param convertView
	 * @param holder
	 */
	private void DynamicAddSubjectiveView(final int position,View convertView,ViewHolder holder){
		if (questionList.get(position).getAnswerList()!=null) {
			int tagNum = 0;
			for (int i = 0; i < questionList.get(position).getAnswerList().size(); i++) {
				// Each answer gets a new wrapper LinearLayout that reuses the layout params of the
				// row's option layout and is tagged "Is Layout n".
				LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_practice_list_subjective_option_layout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();   //获取ll_practice_list_subjective_option_layout参数
				final LinearLayout tempLayout = new LinearLayout(context);
				tempLayout.setTag("Is Layout "+tagNum);
				tempLayout.setLayoutParams(params);
				// Each answer gets its own X5WebView, set up through X5WebViewUtils.init and then
				// loaded with the answer's HTML as UTF-8 text.
				final X5WebView tempWebView = (X5WebView) LayoutInflater.from(context).inflate(R.layout.tabmenu_webview, null);
				X5WebViewUtils.init(tempWebView);
				tempWebView.loadData(questionList.get(position).getAnswerList().get(i).getQa_ref_value(), "text/html; charset=UTF-8", null);
				// The web view's tag holds the raw qa_ref_value; the box here has no text, so the
				// listener matches answers through this tag instead.
				tempWebView.setTag(questionList.get(position).getAnswerList().get(i).getQa_ref_value());
				
				final CheckBox tempCheckBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.tabmenu_checkbox, null);
				// The tags follow the same scheme as choice questions, so getView's restore code
				// is the same for both.
				tempCheckBox.setTag("Is CheckBox " + tagNum);
				// The box is centred in its wrapper with wrap-content size and placed beside its
				// web view.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p.gravity = Gravity.CENTER;
				tempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Same tag and key logic as for choice questions, except that answers are
						// matched with the web view's tag rather than the box text.
						if (tempCheckBox.isChecked()) {
							
							/**** 选中项的tag添加 *******************/
							if (AppConfig.map!=null) {
								if (AppConfig.map.get(String.valueOf(position))!=null) {
									if (!AppConfig.map.get(String.valueOf(position)).contains((String)tempCheckBox.getTag())) {
										if (AppConfig.map.get(String.valueOf(position)).equals("")) {
											AppConfig.map.put(String.valueOf(position), (String)tempCheckBox.getTag());
										}else {
											String str = AppConfig.map.get(String.valueOf(position))+","+(String)tempCheckBox.getTag();
											AppConfig.map.put(String.valueOf(position), str);
										}
									}
								}else {
									AppConfig.map.put(String.valueOf(position), (String)tempCheckBox.getTag());
								}
							}
							
							/**** 答案queston_ref_key添加 *******************/
							if (AppConfig.keyMap!=null) {
								if (AppConfig.keyMap.get(String.valueOf(position))!=null) {
									if (AppConfig.keyMap.get(String.valueOf(position)).equals("")) {
										for (int j = 0; j < questionList.get(position).getAnswerList()
										        .size(); j++) {
											// The tag is the same String that came from
											// getQa_ref_value, so equals matches that answer; a
											// duplicate value gives the later answer's key.
											if (questionList.get(position).getAnswerList().get(j)
											        .getQa_ref_value().equals(tempWebView.getTag())) {
												AppConfig.keyMap.put(
												        String.valueOf(position),
												        questionList.get(position).getAnswerList()
												                .get(j).getQa_ref_key());
											}
										}
									}else {
										for (int j = 0; j < questionList.get(position).getAnswerList()
										        .size(); j++) {
											if (questionList.get(position).getAnswerList().get(j)
											        .getQa_ref_value().equals(tempWebView.getTag())) {
												if (!AppConfig.keyMap.get(String.valueOf(position)).contains(questionList.get(position).getAnswerList()
												        .get(j).getQa_ref_key())) {
													String st = AppConfig.keyMap.get(String.valueOf(position))+","+questionList.get(position).getAnswerList()
													        .get(j).getQa_ref_key();
													AppConfig.keyMap.put(
													        String.valueOf(position),
													        st);
												}
											}
										}
									}
								}else {
									for (int j = 0; j < questionList.get(position).getAnswerList()
									        .size(); j++) {
										if (questionList.get(position).getAnswerList().get(j)
										        .getQa_ref_value().equals(tempWebView.getTag())) {
											AppConfig.keyMap.put(
											        String.valueOf(position),
											        questionList.get(position).getAnswerList()
											                .get(j).getQa_ref_key());
										}
									}
								}
							}
						}else {
							
							/***************移除选中项的tag*****************/
							if (AppConfig.map!=null) {
								// Tag removal works as for choice questions: the tag and its comma
								// are split out, or a single-tag entry becomes "".
								String str = AppConfig.map.get(String.valueOf(position));
								if (str.contains(",")) {
									if (str.contains((String)tempCheckBox.getTag())) {
										String[] strs;
										if (str.indexOf((String)tempCheckBox.getTag())!=0) {
											strs = str.split(","+(String)tempCheckBox.getTag());
										}else {
											strs = str.split((String)tempCheckBox.getTag()+",");
										}
										str = new String();
										for (int j = 0; j < strs.length; j++) {
											str += strs[j];
										}
									}
								}else {
									str = "";
								}
								AppConfig.map.put(String.valueOf(position), str);
							}
							
							/**** checkbox移除键值***************************/
							if (AppConfig.keyMap!=null) {
								// Key removal mirrors the tag removal; if no answer matches,
								// keyStrs stays empty and the entry becomes "".
								String keyStr = AppConfig.keyMap.get(String.valueOf(position));
								String[] keyStrs = new String[0];
								if (AppConfig.keyMap.get(String.valueOf(position)).contains(",")) {
									for (int j = 0; j < questionList.get(position).getAnswerList().size(); j++) {
										if (questionList.get(position).getAnswerList().get(j).getQa_ref_value()
										        .equals(tempWebView.getTag())) {
											String keyString = questionList.get(position)
											        .getAnswerList().get(j).getQa_ref_key();
											if (keyStr.indexOf(keyString)!=0) {
												keyStrs = keyStr.split(","+keyString);
											}else {
												keyStrs = keyStr.split(keyString+",");
											}
										}
									}
									keyStr = new String();
									for (int k = 0; k < keyStrs.length; k++) {
										keyStr += keyStrs[k];
									}
								}else {
									keyStr = "";
								}
								AppConfig.keyMap.put(String.valueOf(position), keyStr);
							}
						}
						Log.d("已选择的checkbox键", AppConfig.keyMap.get(String.valueOf(position))+"");
					}
				});
				// The checkbox is added before the web view, so it comes first in each wrapper
				// row; each wrapper is then added to webLayout.
				tempLayout.addView(tempCheckBox,p);
				tempLayout.addView(tempWebView);
				holder.webLayout.addView(tempLayout);
				tagNum++;
			}
		}else {
			return;
		}
	}
	
	
	/**
	 * Only the fields for the row's style are filled (rg, choiceQuestionFlowLinearLayout or
	 * webLayout), and the others stay null. num and type are set for every style.
	 */
	class ViewHolder {
		 TextView num;
		 TextView type;
		 FlowRadioGroup rg;
		 ChoiceQuestionFlowLinearLayout choiceQuestionFlowLinearLayout;
		 LinearLayout webLayout;
	}

	

}
