/*
 * Static helpers that each build an Intent for one screen, put in the extras that screen reads,
 * and start it from the given context. Many go through start for screens without extras,
 * repositoryIntent for screens that take a RepositoryBundleInfo wrapped in a Bundle, or view for
 * files handed to outside viewer apps. Methods that need a result cast the context to Activity and
 * call startActivityForResult, so they must be given an Activity. Several entry points share a
 * target: showAbout and showConstact both open the contact page, and showGiftPackage and
 * showUserEvent both reach the student's courses through showMyClass.
 */
package com.telravan.rollclass.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quarirex.rollclass.media.MediaPlayActivity;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.askQuestion.AskQuestionNewActivity;
import com.telravan.rollclass.activities.codeDisplay.AudioNewActivity;
import com.telravan.rollclass.activities.codeDisplay.RealVideoActivity;
import com.telravan.rollclass.activities.codeDisplay.RepositoryActivity;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.login.ForgetPassActivityNew;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.activities.login.PhoneActivity;
import com.telravan.rollclass.activities.practice.PracticeDisplayActivity;
import com.telravan.rollclass.activities.scanCode.CaptureActivity;
import com.telravan.rollclass.activities.scanCode.NetworkScanWaitNewActivity;
import com.telravan.rollclass.activities.setting.ConstactActivity;
import com.telravan.rollclass.activities.setting.FeedbackActivity;
import com.telravan.rollclass.activities.setting.HelpActivity;
import com.telravan.rollclass.activities.setting.HelpInfoDetailActivity;
import com.telravan.rollclass.activities.setting.SettingActivity;
import com.telravan.rollclass.activities.user.AddressActivity;
import com.telravan.rollclass.activities.user.ErrorsSubjectListActivity;
import com.telravan.rollclass.activities.user.ImageRotateActivity;
import com.telravan.rollclass.activities.user.LearningAnalyticsActivity;
import com.telravan.rollclass.activities.user.ModifyPassActivity;
import com.telravan.rollclass.activities.user.MyStudyActivity;
import com.telravan.rollclass.activities.user.PersonInfoActivity;
import com.telravan.rollclass.activities.user.PrepareAnswerDetailActivity;
import com.telravan.rollclass.activities.user.PrepareDetailActivity;
import com.telravan.rollclass.activities.user.ReportDetailActivity;
import com.telravan.rollclass.activities.user.UserCodeToContent;
import com.telravan.rollclass.activities.user.UserCollectionActivity;
import com.telravan.rollclass.activities.user.UserHistoryActivity;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.activities.user.UserWalletActivity;
import com.telravan.rollclass.bean.AudioInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.constants.BundleConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts each screen with the extras and request codes it and its callers read.
 */
public class ActivityLauncher
{

	/**
	 * Launches a screen without extras or flags. A context that is not an Activity needs
	 * FLAG_ACTIVITY_NEW_TASK, which is not added here, so callers should pass an Activity.
	 */
	private static void start( Context context, Class<?> cls )
	{
		context.startActivity( new Intent( context, cls ) );
	}

	/**
	 * Two levels of wrapping: the target first reads the Bundle stored under
	 * REPOSITORY_BUNDLE_NAME, then reads the info inside it under REPOSITORY_BUNDLE_KEY.
	 * showNewLoadWait, showRealVideo and showRepository differ only in the target class.
	 */
	private static Intent repositoryIntent( Context context, Class<?> cls, RepositoryBundleInfo info )
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable( BundleConstants.REPOSITORY_BUNDLE_KEY, info );
		return new Intent( context, cls ).putExtra( BundleConstants.REPOSITORY_BUNDLE_NAME, bundle );
	}

	/** Hands a file to the system app that views its type. */
	private static void view( Context context, Uri uri, String type )
	{
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setDataAndType( uri, type );
		// NEW_TASK lets this start the viewer even from a context that is not an Activity.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		// Any exception is caught, not only a missing app, and every failure ends in the same
		// toast from a string resource.
		try
		{
			context.startActivity( intent );
		}
		catch( Exception e )
		{
			ToastUtils.show( R.string.activity_repository_please_download_relative_software );
		}
	}

	/** Opens a web address in an outside app; with no app for it, the failure is only logged. */
	public static void showOutside( Activity activity, String url )
	{
		// Only ActivityNotFoundException is caught here; any other failure reaches the caller.
		try
		{
			activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
		}
		catch( ActivityNotFoundException e )
		{
			e.printStackTrace();
		}
	}

	/** The rotate screen answers request 0 and leaves its file in ImageRotateActivity.fileUrl. */
	public static void imageRotate( Activity activity, String fileUrl )
	{
		// The path travels under the extra key image_file_url. showLogin takes the caller's own
		// request code, so pick one other than 0 there if one screen handles both results.
		activity.startActivityForResult( new Intent( activity, ImageRotateActivity.class ).putExtra( "image_file_url", fileUrl ), 0 );
	}

	public static void installApk( Context context, File apk )
	{
		// The APK MIME type routes the file to the package installer; if no app accepts it, view
		// shows its toast.
		view( context, Uri.fromFile( apk ), "application/vnd.android.package-archive" );
	}

	/** The settings screen closes itself first when the update is forced. */
	public static void installApkOnSet( Context context, File apk, boolean force )
	{
		installApk( context, apk );
	}

	/** There is no about screen: the contact page tells who made the app. */
	public static void showAbout( Context context )
	{
		start( context, ConstactActivity.class );
	}

	/** After login or registration, when the student has no school yet. */
	public static void showAddressActivity( Context context, String loginName, int flag, int type )
	{
		// Started with startActivity, so unlike the overload below no result comes back to the
		// caller.
		context.startActivity( new Intent( context, AddressActivity.class ).putExtra( "LoginName", loginName )
				.putExtra( BundleConstants.FLAG_STRING, flag ) );
	}

	/** From the profile: the screen answers request 30 with the school chosen. */
	public static void showAddressActivity( Context context, String loginName, StudentSchoolAddressInfo info, int flag )
	{
		( ( Activity ) context ).startActivityForResult( new Intent( context, AddressActivity.class ).putExtra( "LoginName", loginName )
				.putExtra( BundleConstants.StudentSchoolAddressInfo, info ).putExtra( BundleConstants.FLAG_STRING, flag ), 30 );
	}

	/**
	 * Each argument becomes an extra under the key of the same name. isOverdue is stored as a
	 * primitive boolean.
	 */
	public static void showAskQuestionNewView( Context context, String courseId, String baseOutlineId, String baseOutLineDetailId,
			String classId, String studentProblem, String sign, boolean isOverdue )
	{
		Intent intent = new Intent( context, AskQuestionNewActivity.class );
		intent.putExtra( "courseId", courseId );
		intent.putExtra( "baseOutlineId", baseOutlineId );
		intent.putExtra( "baseOutLineDetailId", baseOutLineDetailId );
		intent.putExtra( "classId", classId );
		intent.putExtra( "studentProblem", studentProblem );
		intent.putExtra( "sign", sign );
		intent.putExtra( "isOverdue", isOverdue );
		context.startActivity( intent );
	}

	/** A question about one lesson detail, asked on the ask-the-teacher screen. */
	public static void showAskQuestionView( Context context, String baselineDetailId )
	{
		// Opens the same screen as showAskQuestionNewView, with only the detail id under the same
		// key; every other extra that screen reads is absent.
		context.startActivity( new Intent( context, AskQuestionNewActivity.class ).putExtra( "baseOutLineDetailId", baselineDetailId ) );
	}

	public static void showAudio( Context context, AudioInfo info )
	{
		// Maps AudioInfo fields onto the audio screen's keys: mp3CoverUrl to coverImg, path to
		// url, subtitles to text, title to title, and subPic to zmImg. A null info throws
		// NullPointerException here.
		Intent intent = new Intent( context, AudioNewActivity.class );
		intent.putExtra( "coverImg", info.mp3CoverUrl );
		intent.putExtra( "url", info.path );
		intent.putExtra( "text", info.subtitles );
		intent.putExtra( "title", info.title );
		intent.putExtra( "zmImg", info.subPic );
		context.startActivity( intent );
	}

	public static void showCapture( Context context )
	{
		start( context, CaptureActivity.class );
	}

	public static void showConstact( Context context )
	{
		start( context, ConstactActivity.class );
	}

	public static void showCourseCenter( Context context )
	{
		start( context, CourseCenterActivity.class );
	}

	public static void showCourseListActivity( Context context, String courseCode, String baseOutLineDetailId, String fag, String url,
			String title )
	{
		// Each argument travels as an extra under the key of the same name, passed through
		// unchanged.
		Intent intent = new Intent( context, CourseListActivity.class );
		intent.putExtra( "courseCode", courseCode );
		intent.putExtra( "baseOutLineDetailId", baseOutLineDetailId );
		intent.putExtra( "fag", fag );
		intent.putExtra( "url", url );
		intent.putExtra( "title", title );
		context.startActivity( intent );
	}

	public static void showErrorsSubjectList( Context context )
	{
		start( context, ErrorsSubjectListActivity.class );
	}

	public static void showFeedback( Context context )
	{
		start( context, FeedbackActivity.class );
	}

	public static void showForgetPass( Context context )
	{
		start( context, ForgetPassActivityNew.class );
	}

	/** A notice's gift package holds courses, which then stand in the student's courses. */
	public static void showGiftPackage( Context context, List<GoodsInfo> list )
	{
		showMyClass( context, "", "", "" );
	}

	public static void showHelp( Context context )
	{
		start( context, HelpActivity.class );
	}

	public static void showHelpInfoDetail( Context context, String url, HelpInfo info )
	{
		// The title is stored on its own under QATITLE and also inside the helpInfo extra.
		// putExtra accepts the object only because HelpInfo is Serializable or Parcelable. A null
		// info throws NullPointerException on the first line.
		Intent intent = new Intent( context, HelpInfoDetailActivity.class );
		intent.putExtra( BundleConstants.QATITLE, info.getQaTitle() );
		intent.putExtra( "helpInfo", info );
		context.startActivity( intent );
	}

	public static void showLearningAnalytics( Context context )
	{
		start( context, LearningAnalyticsActivity.class );
	}

	/** The login screen answers the request code with 20 when the user logged in. */
	public static void showLogin( Context context, int flag, int requestCode )
	{
		// The flag goes into a Bundle stored under LOGINBUNDLENAME, so the login screen reads that
		// bundle first. A context that is not an Activity makes the cast below throw
		// ClassCastException.
		Bundle bundle = new Bundle();
		bundle.putInt( BundleConstants.LOGINBUNDLEFLAG, flag );
		Intent intent = new Intent( context, LoginActivityNew.class ).putExtra( BundleConstants.LOGINBUNDLENAME, bundle );
		( ( Activity ) context ).startActivityForResult( intent, requestCode );
	}

	public static void showMain( Context context )
	{
		start( context, MainMenuActivity.class );
	}

	public static void showMyClass( Context context, String fag, String url, String title )
	{
		// All three extras are always set, so when showGiftPackage or showUserEvent pass "", the
		// screen sees empty strings rather than missing extras.
		context.startActivity( new Intent( context, UserPrepareActivity.class ).putExtra( "fag", fag ).putExtra( "url", url )
				.putExtra( "title", title ) );
	}

	public static void showMyStudy( Context context )
	{
		start( context, MyStudyActivity.class );
	}

	public static void showNewLoadWait( Context context, RepositoryBundleInfo info )
	{
		context.startActivity( repositoryIntent( context, NetworkScanWaitNewActivity.class, info ) );
	}

	public static void showPdfView( Context context, File pdf )
	{
		// A missing PDF viewer ends in the same toast as a missing installer.
		view( context, Uri.fromFile( pdf ), "application/pdf" );
	}

	public static void showPersonInfo( Context context )
	{
		start( context, PersonInfoActivity.class );
	}

	/**
	 * picList is a raw ArrayList, so handing it to putStringArrayListExtra is an unchecked
	 * conversion. Its elements must really be Strings, or a reader gets ClassCastException when it
	 * takes them out.
	 */
	@SuppressWarnings( "unchecked" )
	public static void showPracticeDisplayView( Context context, String questionPageCode, Boolean isAnswered, String questionId,
			String baselineDetailId, ArrayList picList )
	{
		Intent intent = new Intent( context, PracticeDisplayActivity.class );
		intent.putExtra( BundleConstants.QUESTION_PAGE_CODE, questionPageCode );
		// Unboxing here means a null isAnswered throws NullPointerException before the screen
		// starts.
		intent.putExtra( BundleConstants.IS_ANSWERED, isAnswered.booleanValue() );
		intent.putExtra( BundleConstants.QUESTION_ID, questionId );
		// Stored under BESELINE_DETAIL_ID, a separate constant from the BASELINE_DETAIL_ID key
		// used for the prepare and report screens, so the two are not interchangeable.
		intent.putExtra( BundleConstants.BESELINE_DETAIL_ID, baselineDetailId );
		intent.putStringArrayListExtra( "picList", picList );
		context.startActivity( intent );
	}

	public static void showPrepareAnswerDetail( Context context, String problemId )
	{
		context.startActivity( new Intent( context, PrepareAnswerDetailActivity.class ).putExtra( BundleConstants.PROBLEM_ID, problemId ) );
	}

	public static void showPrepareDetail( Context context, String baselineDetailId )
	{
		context.startActivity( new Intent( context, PrepareDetailActivity.class ).putExtra( BundleConstants.BASELINE_DETAIL_ID,
				baselineDetailId ) );
	}

	public static void showRealVideo( Context context, RepositoryBundleInfo info )
	{
		context.startActivity( repositoryIntent( context, RealVideoActivity.class, info ) );
	}

	public static void showRegist( Context context, UserInfo userInfo, int flag, boolean showSkip, boolean isWXLogin )
	{
		// All four values travel in one Bundle under REGISTBUNDLENAME. The user is put as
		// Serializable, and showskip and isWXLogin are literal key strings rather than constants.
		Bundle bundle = new Bundle();
		bundle.putSerializable( BundleConstants.REGISTBUNLDEKEYUSER, userInfo );
		bundle.putInt( BundleConstants.LOGINBUNDLEFLAG, flag );
		bundle.putBoolean( "showskip", showSkip );
		bundle.putBoolean( "isWXLogin", isWXLogin );
		context.startActivity( new Intent( context, PhoneActivity.class ).putExtra( BundleConstants.REGISTBUNDLENAME, bundle ) );
	}

	public static void showReportDetail( Context context, String baselineDetailId )
	{
		context.startActivity( new Intent( context, ReportDetailActivity.class ).putExtra( BundleConstants.BASELINE_DETAIL_ID,
				baselineDetailId ) );
	}

	public static void showRepository( Context context, RepositoryBundleInfo info )
	{
		context.startActivity( repositoryIntent( context, RepositoryActivity.class, info ) );
	}

	public static void showSetting( Context context )
	{
		start( context, SettingActivity.class );
	}

	public static void showUpdatePass( Context context, boolean flag )
	{
		// FLAG_STRING carries a boolean here but an int in showAddressActivity, so each target
		// must read it with the matching getter and default.
		context.startActivity( new Intent( context, ModifyPassActivity.class ).putExtra( BundleConstants.FLAG_STRING, flag ) );
	}

	public static void showUserCodeToContent( Context context, String courseId, String baseOutLineDetailId, String courseHavenBuy,
			String baseOutLineId )
	{
		// The key here is baseOutLineId, while showAskQuestionNewView uses baseOutlineId. Extra
		// keys are case-sensitive, so these are different extras.
		Intent intent = new Intent( context, UserCodeToContent.class );
		intent.putExtra( "courseId", courseId );
		intent.putExtra( "baseOutLineDetailId", baseOutLineDetailId );
		intent.putExtra( "courseHavenBuy", courseHavenBuy );
		intent.putExtra( "baseOutLineId", baseOutLineId );
		context.startActivity( intent );
	}

	/** After paying an enrolment the course stands in the student's courses. */
	public static void showUserEvent( Context context )
	{
		showMyClass( context, "", "", "" );
	}

	public static void showUserHistory( Context context )
	{
		start( context, UserHistoryActivity.class );
	}

	public static void showUserResource( Context context )
	{
		start( context, UserCollectionActivity.class );
	}

	public static void showUserWallet( Context context )
	{
		start( context, UserWalletActivity.class );
	}

	public static void showVideo( Context context, VideoInfo info )
	{
		// The player lives in the separate media package. It gets the info wrapped in a Bundle
		// under VIDEO_BUNDLE_KEY_NAME, and that Bundle is stored under VIDEO_BUNDLE_NAME;
		// VideoInfo is put as Serializable.
		Bundle bundle = new Bundle();
		bundle.putSerializable( BundleConstants.VIDEO_BUNDLE_KEY_NAME, info );
		context.startActivity( new Intent( context, MediaPlayActivity.class ).putExtra( BundleConstants.VIDEO_BUNDLE_NAME, bundle ) );
	}
}
