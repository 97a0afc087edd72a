/*
 * 课时作业和错题练习各页共用（在 common.js 之后载入）：页面地址、答题卡、答题结果。
 * 各页的参数与扫码（CaptureActivity）打开它们时相同：答题页 userId、S、baseOutlineId、
 * baseOutLineDetailId、courseId、classId、auto_create_class；结果页 u、S、bas、b、c、classId、
 * isShowCourseUi、q、auto_create_class；错题练习的页再带 errorPracticeId、qus_delete。
 */

/** 本页参数所说的课时 */
function current() {
	return {userId: param('userId') || param('u') || useInfo[0] || '', S: param('S') || param('session') || useInfo[1] || '',
		baseOutLineId: param('baseOutlineId') || param('bas'), baseOutLineDetailId: param('baseOutLineDetailId') || param('b'),
		courseId: param('courseId') || param('c'), classId: param('classId'), quesIds: param('q'),
		auto_create_class: param('auto_create_class'), errorPracticeId: param('errorPracticeId'), qus_delete: param('qus_delete')};
}

/** 课时 l 的作业页 page（answerSheet、statistical_results、errorAnswerSheet 或 answerTo.html）的地址 */
function sheetHref(page, l) {
	var href = /Sheet/.test(page)
		? page + '?userId=' + l.userId + '&S=' + l.S + '&baseOutlineId=' + l.baseOutLineId + '&baseOutLineDetailId='
			+ l.baseOutLineDetailId + '&courseId=' + l.courseId + '&classId=' + l.classId
		: page + '?u=' + l.userId + '&S=' + l.S + '&bas=' + l.baseOutLineId + '&b=' + l.baseOutLineDetailId + '&c='
			+ l.courseId + '&classId=' + l.classId + '&isShowCourseUi=false&q=' + l.quesIds;
	href += '&auto_create_class=' + l.auto_create_class;
	return /^(error|answerTo)/.test(page) ? href + '&errorPracticeId=' + l.errorPracticeId + '&qus_delete=' + l.qus_delete : href;
}

/** 题目：choose 为真时每题单选作答，否则写出我的答案、正确答案和解析 */
function questions(list, choose) {
	var html = '';
	for (var i = 0; i < list.length; i++) {
		var q = list[i];
		html += '<div id="q' + i + '"><p>' + (i + 1) + '. ' + esc(q.content) + '</p>';
		for (var j = 0; j < q.options.length; j++) {
			html += choose ? '<label><input type="radio" name="' + esc(q.quesId) + '" value="' + esc(q.options[j].charAt(0))
				+ '"> ' + esc(q.options[j]) + '</label><br>' : '<p>' + esc(q.options[j]) + '</p>';
		}
		if (!choose) {
			html += '<p>' + (q.myAnswer ? '我的答案：' + esc(q.myAnswer) + (q.isRight ? '（正确）' : '（错误）')
				+ '　正确答案：' + esc(q.rightAnswer) : '未作答') + '</p>' + (q.analysis ? '<p>解析：' + esc(q.analysis) + '</p>' : '');
		}
		html += '</div>';
	}
	return html;
}

var sheetList = [], sheetDone;

/** 答题页：列出课时的题目（wrong 为 "1" 时只列做错的）；提交成功后 done(本课时，quesIds 为所答的题) */
function loadSheet(wrong, done) {
	sheetDone = done;
	post('getAnswerSheetC', {baseOutLineDetailId: current().baseOutLineDetailId, wrong: wrong}, function (reply) {
		sheetList = data(reply, $('sheet')) || [];
		if (reply && reply.success) {
			$('sheet').innerHTML = sheetList.length ? questions(sheetList, true) + '<button onclick="openCatalog()">答题卡</button>'
				: '<p>暂无题目</p>';
		}
	});
}

/** 所选的答案 {quesId: 选项} */
function chosen() {
	var answers = {}, inputs = document.querySelectorAll('#sheet input:checked');
	for (var i = 0; i < inputs.length; i++) {
		answers[inputs[i].name] = inputs[i].value;
	}
	return answers;
}

/** 答题卡：各题答了没有，点题号回到该题；在这里提交 */
function openCatalog() {
	var answers = chosen(), html = '';
	for (var i = 0; i < sheetList.length; i++) {
		html += '<button onclick="closeCatalog(); $(\'q' + i + '\').scrollIntoView()">' + (i + 1)
			+ (answers[sheetList[i].quesId] ? ' 已答' : ' 未答') + '</button> ';
	}
	$('catalog').innerHTML = '<p>' + html + '</p><p id="note"></p><button onclick="closeCatalog()">继续答题</button> '
		+ '<button onclick="submitSheet()">提交</button>';
	$('sheet').style.display = 'none';
	$('catalog').style.display = '';
	android.openCatalog();
}

/** 关上答题卡（宿主在答题卡打开时按返回也调用它） */
function closeCatalog() {
	$('catalog').style.display = 'none';
	$('sheet').style.display = '';
	android.closeCatalogWin();
}

function submitSheet() {
	var l = current();
	post('commitAnswerSheetC', {courseId: l.courseId, baseOutlineId: l.baseOutLineId, baseOutLineDetailId: l.baseOutLineDetailId,
		answers: JSON.stringify(chosen())}, function (reply) {
		if (reply && reply.success) {
			var ids = [];
			for (var i = 0; i < sheetList.length; i++) {
				ids.push(sheetList[i].quesId);
			}
			l.quesIds = ids.join(',');
			sheetDone(l);
		} else {
			$('note').textContent = reply ? reply.message : '网络异常，请稍后重试';
		}
	});
}

/** 结果页：列出课时中题号在 only 里（only 为空时全部）的题目和答题情况，再把这些题交给 fn（有的话） */
function loadResults(only, fn) {
	post('getAnswerSheetC', {baseOutLineDetailId: current().baseOutLineDetailId}, function (reply) {
		var list = data(reply, $('results')), shown = [], right = 0;
		for (var i = 0; list && i < list.length; i++) {
			if (!only || (',' + only + ',').indexOf(',' + list[i].quesId + ',') >= 0) {
				shown.push(list[i]);
				right += list[i].isRight ? 1 : 0;
			}
		}
		if (list) {
			$('results').innerHTML = '<p>共 ' + shown.length + ' 题，答对 ' + right + ' 题</p>' + questions(shown, false);
			if (fn) {
				fn(shown);
			}
		}
	});
}

/** 就这一课时向老师提问 */
function ask() {
	var l = current();
	android.askQuestion(l.courseId, l.baseOutLineId, l.baseOutLineDetailId, l.classId, 'false', '1');
}
