// The app fills the page with its answer's parts once it has loaded.
function setItemMsg() {
    var list = document.getElementById("msg");
    for (var i = 0; i < arguments.length; i++) {
        var item = document.createElement("li");
        item.textContent = arguments[i].trim();
        list.appendChild(item);
    }
}
