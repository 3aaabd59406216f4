(function () {
    if (window.WebViewJavascriptBridge) return;
    var queue = [], callbacks = {}, handlers = {}, uid = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    function send(msg, cb) {
        if (cb) {
            var id = 'cb_' + (uid++) + '_' + new Date().getTime();
            callbacks[id] = cb;
            msg.callbackId = id;
        }
        queue.push(msg);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }
    window.WebViewJavascriptBridge = {
        init: function (h) { this._defaultHandler = h; },
        registerHandler: function (name, h) { handlers[name] = h; },
        callHandler: function (name, data, cb) { send({handlerName: name, data: data}, cb); },
        send: function (data, cb) { send({data: data}, cb); },
        _fetchQueue: function () {
            var s = JSON.stringify(queue);
            queue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(s);
        },
        _handleMessageFromNative: function (json) {
            var m = JSON.parse(json);
            if (m.responseId) {
                var cb = callbacks[m.responseId];
                if (cb) { cb(m.responseData); delete callbacks[m.responseId]; }
                return;
            }
            var reply = function (d) { if (m.callbackId) send({responseId: m.callbackId, responseData: d}); };
            var h = (m.handlerName && handlers[m.handlerName]) || this._defaultHandler;
            if (h) h(m.data, reply);
        }
    };
    var e = document.createEvent('Events');
    e.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(e);
})();
