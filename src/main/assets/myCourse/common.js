/*
 * 本地页面共用的脚本：读页面参数，经 HostJsScope 的桥（Activity.doPost）或直接向服务器请求接口，
 * 以及提问列表的写法。
 */
var SERVER = 'http://www.classroom.example/ssx-student/mobile/exec';

function $(id) {
	return document.getElementById(id);
}

/** 页面地址中参数 name 的值；没有或为 "null" 时为 "" */
function param(name) {
	var found = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
	var value = found ? decodeURIComponent(found[1]) : '';
	return value == 'null' ? '' : value;
}

/** 放进 HTML 的文字 */
function esc(text) {
	return String(text == null ? '' : text).replace(/[&<>"']/g, function (c) {
		return '&#' + c.charCodeAt(0) + ';';
	});
}

/** 宿主在页面载入后调用 getUseInfo('userId&S[&…]')，这里记下；页面要据此做事时另行定义 */
var useInfo = [];
function getUseInfo(info) {
	useInfo = info.split('&');
}

/*
 * JsCallJava 的页面一侧：Activity.doPost(…) 用 prompt 把 {method, types, args} 交给 Java，
 * 函数参数换成它在 queue 中的序号；Java 的 JsCallback 以 Activity.callback(序号, [参数…]) 调回。
 * 宿主已注入 Activity 时就用它；否则在这里定义，且不再被替换，免得等待中的回调丢失。
 */
if (!window.Activity) {
	Object.defineProperty(window, 'Activity', {enumerable: true, value: {
		queue: [],
		callback: function (index, args) {
			var fn = this.queue[index];
			delete this.queue[index];
			if (fn) {
				fn.apply(this, args);
			}
		},
		doPost: function () {
			var args = Array.prototype.slice.call(arguments), types = [];
			for (var i = 0; i < args.length; i++) {
				types.push(typeof args[i]);
				if (typeof args[i] == 'function') {
					this.queue.push(args[i]);
					args[i] = this.queue.length - 1;
				}
			}
			var reply = JSON.parse(prompt(JSON.stringify({method: 'doPost', types: types, args: args})));
			if (reply.code != 200) {
				throw 'Activity.doPost: ' + reply.result;
			}
		}
	}});
}

/** 经 HostJsScope.doPost 请求接口 m（公共参数由 Java 加上）；fn 收到回复，请求失败时收到 null */
function post(m, params, fn) {
	params.m = m;
	Activity.doPost(false, SERVER, JSON.stringify(params), function (ok, json) {
		fn(ok ? json : null);
	});
}

/** 没有 HostJsScope 桥的页面直接以表单请求接口 m（userId、S 由页面给出）；fn 同上 */
function request(m, params, fn) {
	var xhr = new XMLHttpRequest(), body = [];
	params.m = m;
	for (var key in params) {
		body.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
	}
	xhr.open('POST', SERVER);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	xhr.onload = function () {
		fn(xhr.status == 200 ? JSON.parse(xhr.responseText) : null);
	};
	xhr.onerror = function () {
		fn(null);
	};
	xhr.send(body.join('&'));
}

/** 回复中的 data；失败时把原因写进 el 并给出 null */
function data(reply, el) {
	if (reply && reply.success) {
		return reply.data;
	}
	el.innerHTML = '<p>' + esc(reply ? reply.message : '网络异常，请稍后重试') + '</p>';
	return null;
}

/** 我向老师提的问题及老师的回答；ask 为真时每条带“继续提问” */
function problems(list, ask) {
	var html = list.length ? '' : '<p>还没有提过问题</p>';
	for (var i = 0; i < list.length; i++) {
		var q = list[i];
		html += '<div><p>' + esc(q.problem_time) + ' 提问：' + esc(q.content) + '</p>';
		for (var j = 0; j < q.pictures.length; j++) {
			html += '<img src="' + esc(q.pictures[j]) + '" width="80"> ';
		}
		html += '<p>' + (q.replyContent ? esc(q.reply_time) + ' 老师回答：' + esc(q.replyContent) : '老师暂未回答') + '</p>';
		html += ask ? '<button onclick="askAgain(' + i + ')">继续提问</button>' : '';
		html += '</div><hr>';
	}
	return html;
}
